/*
 * Holds one environment reading for a device id and converts a VOC level between its numeric code
 * and a localized label; both static helpers take a Context only to read the app's string
 * resources.
 */
package com.socket.scs.model;

import android.content.Context;

import com.socket.scs.R;

public class EnvInfo extends BaseModel
{
	private static final long serialVersionUID = 1L;

	/**
	 * Only these three codes have labels; they are spaced 0x00, 0x10 and 0x40 rather than counting
	 * up by one.
	 */
	public static final int VOC_NORMAL = 0x00;
	public static final int VOC_HIGH = 0x10;
	public static final int VOC_VERYHIGH = 0x40;

	private int envDevID;
	private int co2; // CO2 data
	private float temperature; // temperature
	private int humidity; // humidity
	private int voc; // VOC data
	private int pm25;

	public int getEnvDevID()
	{
		return envDevID;
	}

	public void setEnvDevID(int envDevID)
	{
		this.envDevID = envDevID;
	}

	public int getCo2()
	{
		return co2;
	}

	public void setCo2(int co2)
	{
		this.co2 = co2;
	}

	public float getTemperature()
	{
		return temperature;
	}

	public void setTemperature(float temperature)
	{
		this.temperature = temperature;
	}

	public int getHumidity()
	{
		return humidity;
	}

	public void setHumidity(int humidity)
	{
		this.humidity = humidity;
	}

	public int getVOC()
	{
		return voc;
	}

	public void setVOC(int voc)
	{
		this.voc = voc;
	}

	public int getPM25()
	{
		return pm25;
	}

	public void setPM25(int pm25)
	{
		this.pm25 = pm25;
	}

	/**
	 * Any other code falls to the default branch and returns null, e.g. voc 0x20 yields null, so
	 * callers must handle a missing label.
	 */
	public static String getVOC_str(Context context, int voc)
	{
		String strVOC = null;
		switch (voc)
		{
		case EnvInfo.VOC_NORMAL:
			strVOC = context.getResources().getString(R.string.monitor_level_normal);
			break;
		case EnvInfo.VOC_HIGH:
			strVOC = context.getResources().getString(R.string.monitor_level_high);
			break;
		case EnvInfo.VOC_VERYHIGH:
			strVOC = context.getResources().getString(R.string.monitor_level_veryhigh);
			break;

		default:
			break;
		}
		return strVOC;
	}

	/**
	 * Tests the label against each level string in turn and keeps VOC_NORMAL when none matches;
	 * strVOC must be non-null, since equals is called on it.
	 */
	public static int getVOV_val(Context context, String strVOC)
	{
		int voc = EnvInfo.VOC_NORMAL;

        if(strVOC.equals(context.getResources().getString(R.string.monitor_level_normal)))
        	voc = EnvInfo.VOC_NORMAL;
        else if(strVOC.equals(context.getResources().getString(R.string.monitor_level_high)))
            voc = EnvInfo.VOC_HIGH;
        else if(strVOC.equals(context.getResources().getString(R.string.monitor_level_veryhigh)))
            voc = EnvInfo.VOC_VERYHIGH;

		return voc;
	}
}
