package com.socket.scs.model;

import java.util.List;

/**
 * A speech recognition result as read by Gson: {"ws":[{"cw":[{"w":"..."}]}]}.
 */
public class VoiceBean {

	private List<Words> ws;

	public List<Words> getWs() {
		return ws;
	}

	public static class Words {

		private List<CWord> cw;

		public List<CWord> getCw() {
			return cw;
		}

		public static class CWord {

			private String w;

			public String getW() {
				return w;
			}
		}
	}
}
