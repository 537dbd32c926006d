package com.dorrobex.gofat;

/**
 * Each constant carries the action string sent to script callbacks, which getName returns.
 */
public enum AdActions {

	recive("recive"),//收到广告条数回调
	click("click"),//广告点击回调
	close("close"),//广告被关闭回调
	exposure("exposure"),//广告展示回调
	cancle("cancle"),//广告展示被取消回调
	submit("submit"),//广告展示确认回调
	startPlay("startPlay"),//广告开始播放回调
	skip("skip"),//广告跳过回调
	playError("playError"),//广告播放错误回调
	playComplete("playComplete");//广告播放完毕回调
	
	private String name;

	private AdActions(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
	
	
}
