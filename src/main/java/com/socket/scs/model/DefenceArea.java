/*
 * Model of a defence area, with static helpers for area lists. wrapDefenceAreasDetails fills each
 * area's defenceItems from two protocol queries, matching items to areas by areaID.
 * getAvailableNewAreaID picks an unused areaID above the reserved defaults.
 */
package com.socket.scs.model;

import com.socket.scs.protocol.ISCSProtocolService;
import com.socket.scs.protocol.SCSProtocol;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DefenceArea extends BaseModel {
	/**
	 * Reserved IDs from SCSProtocol. getAvailableNewAreaID numbers new areas above the last entry,
	 * up to MAX_AREA_ID.
	 */
	public static final int[] DEFAULT_AREA_IDS = SCSProtocol.DEFAULT_AREA_IDS;

	public static final int MIN_AREA_ID = 1;
	public static final int MAX_AREA_ID = 255;

	public static final int AREA_STATUS_OPEN = 1;
	public static final int AREA_STATUS_CLOSE = 0;

	public static final int STATUS_UNABLE_TO_DEL = 1;
	public static final int STATUS_ENABLE_TO_DEL = 0;

	private static final long serialVersionUID = 1L;

	/**
	 * Public and refilled in place by wrapDefenceAreasDetails, so holders of this list see it
	 * cleared and rebuilt.
	 */
	public List<DefenceItem> defenceItems = new ArrayList<DefenceItem>();

	private int id = -1;
	private int areaID = -1;
	private String areaName;
	private int areaStatus = AREA_STATUS_CLOSE;
	private int status = STATUS_ENABLE_TO_DEL;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getAreaID() {
		return areaID;
	}

	public void setAreaID(int areaID) {
		this.areaID = areaID;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public int getAreaStatus() {
		return areaStatus;
	}

	public void setAreaStatus(int areaStatus) {
		this.areaStatus = areaStatus;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * 从中央控制接口获取布防区的详细信息并封装到列表
	 *
	 * @param host
	 * @throws IOException
	 */
	public static void wrapDefenceAreasDetails(Host host, ISCSProtocolService wrapService,
											   List<DefenceArea> allDefenceArea) throws IOException {
		// Both queries run before any list is touched, so an IOException from either leaves every
		// area's items unchanged. Each query is passed 5000 and null.
		List<DefenceItem> wiredItems = wrapService.execWiredAlarmQueryCommand(host, 5000, null);
		// A fixed one-second pause separates the wired and wireless queries. An interrupt ends it
		// early and is swallowed, and the second query still runs.
		try {
			// 休息一秒
			TimeUnit.SECONDS.sleep(1);
		} catch (InterruptedException e) {
		}
		List<DefenceItem> wirelessItems = wrapService.execWirelessAlarmQueryCommand(host, 5000, null);
		// Clearing first makes repeated calls replace rather than append. Each area then gets
		// every wired item with its areaID, followed by every wireless one. Items whose areaID
		// matches no area are dropped, and two areas with the same areaID both receive the item.
		for (int i = 0; i < allDefenceArea.size(); i++) {
			DefenceArea area = allDefenceArea.get(i);
			area.defenceItems.clear();
		}
		for (int i = 0; i < allDefenceArea.size(); i++) {
			DefenceArea area = allDefenceArea.get(i);
			for (int j = 0; j < wiredItems.size(); j++) {
				DefenceItem defenceItem = wiredItems.get(j);
				if (defenceItem.getAreaID() == area.getAreaID()) {
					area.defenceItems.add(defenceItem);
				}
			}
		}
		for (int i = 0; i < allDefenceArea.size(); i++) {
			DefenceArea area = allDefenceArea.get(i);
			for (int j = 0; j < wirelessItems.size(); j++) {
				DefenceItem defenceItem = wirelessItems.get(j);
				if (defenceItem.getAreaID() == area.getAreaID()) {
					area.defenceItems.add(defenceItem);
				}
			}
		}
	}

	/**
	 * 获取可用的新区域ID
	 *
	 * @param existsAreas 已有的区域列表
	 * @return 如果不能获取可用的ID则返回-1，其余返回新的ID
	 */
	public static int getAvailableNewAreaID(List<DefenceArea> existsAreas) {
		// Stays -1 when every ID from the one after the last default up to 255 is taken.
		int newAreaID = -1;
		List<Integer> usedAreaIDs = new ArrayList<Integer>();
		for (int i = 0; i < DEFAULT_AREA_IDS.length; i++) {
			usedAreaIDs.add(DEFAULT_AREA_IDS[i]);
		}
		for (int i = 0; i < existsAreas.size(); i++) {
			DefenceArea area = existsAreas.get(i);
			usedAreaIDs.add(area.getAreaID());
		}

		//寻找可用ID, 默认布防区的ID预留
		int tempID = DEFAULT_AREA_IDS[DEFAULT_AREA_IDS.length - 1];// 从最后一个默认防区之后开始
		while (++tempID <= MAX_AREA_ID) {
			if (!usedAreaIDs.contains(tempID)) {
				newAreaID = tempID;
				break;
			}
		}
		return newAreaID;
	}

	@Override
	public String toString() {
		return areaName;
	}

	public String toString2() {
		return "DefenceArea{" +
				"defenceItems=" + defenceItems +
				", id=" + id +
				", areaID=" + areaID +
				", areaName='" + areaName + '\'' +
				", areaStatus=" + areaStatus +
				", status=" + status +
				'}';
	}
}
