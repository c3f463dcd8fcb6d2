/*
 * Stands in for the iFlytek speech SDK's RecognizerDialog (com.iflytek.cloud.ui), which records
 * speech and recognizes it online. There is no recognizer here: the dialog takes the phrase as
 * typed text and, on OK, hands it to the listener as one last result in the SDK's JSON form
 * {"ws":[{"cw":[{"w":"..."}]}]}. The init listener is told 0 (success) once the dialog is built.
 */
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class RecognizerDialog extends Dialog {

	private final Map<String, String> params = new HashMap<String, String>();
	private RecognizerDialogListener listener;
	private final EditText edtPhrase;

	public RecognizerDialog(Context context, final InitListener initListener) {
		super(context);
		setTitle("请说出场景名称");
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		edtPhrase = new EditText(context);
		edtPhrase.setHint("例如：客厅浪漫");
		layout.addView(edtPhrase);
		Button btnOk = new Button(context);
		btnOk.setText("确定");
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null) {
					String json = "{\"ws\":[{\"cw\":[{\"w\":"
							+ JSONObject.quote(edtPhrase.getText().toString()) + "}]}]}";
					listener.onResult(new RecognizerResult(json), true);
				}
			}
		});
		layout.addView(btnOk);
		setContentView(layout);
		if (initListener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					initListener.onInit(0);
				}
			});
		}
	}

	public boolean setParameter(String key, String value) {
		params.put(key, value);
		return true;
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}
}
