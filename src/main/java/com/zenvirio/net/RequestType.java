package com.zenvirio.net;

public enum RequestType {

	cuiniu("http://apk.app.example/api/cuiniu.php"),
	cuiniu_list("http://apk.app.example/api/cuiniu.php"),
	cuiniu_my("http://apk.app.example/api/my_niu.php"),
	cuiniu_type_list("http://apk.app.example/api/niulist.php"),
	cuiniu_challenge("http://apk.app.example/api/show_niu.php"),  //催牛应战

	balence("http://apk.app.example/api/getBalance.php"),

	attendance("http://apk.app.example/api/qiandao.php"),   //签到
	reg("http://apk.app.example/api/regjson.php"),
	nearby("http://apk.app.example/api/lbs.php"),
	gold_coin("http://apk.app.example/api/getfeibi.php"),

	notice("http://apk.app.example/api/getmsg.php"),
	send_sms("http://apk.app.example/api/sendsms.php"),
	get_sms("http://apk.app.example/api/getsms.php"),
	get_smscount("http://apk.app.example/api/getsmscount.php"),

	check_version("http://apk.app.example/api/version.php"),
	new_version("http://apk.app.example/api/updateApp.php"),

	add_wall_coin("http://apk.app.example/api/fyjifenqiang.php"),
	get_fee_rate("http://apk.app.example/api/getzchf.php"),
	adList("http://apk.app.example/api/adlist.php"),
	exchange_huafei("http://apk.app.example/api/gold2huafei.php"),
	card_pay("http://apk.app.example/api/card_pay.php"),

	fy_calllog("http://apk.app.example/api/telcharge.php"), //钱包通话记录
	reg_Card("http://apk.app.example/api/cardregjson.php"),
	Call_Json("http://apk.app.example/api/javacalljson.php"), //拨打电话处理
	del_calllog("http://apk.app.example/api/telchargehide.php"), //删除通话记录

	Change_pwd("http://apk.app.example/api/setpwd.php"),
	Change_mobile("http://apk.app.example/api/setmobile.php"),
	Login("http://apk.app.example/api/checkuserjson.php"),

	SJK_PAY("http://apk.app.example/api/sjk_pay.php"),
	SJK_PAY_LIST("http://apk.app.example/api/sjk_pay_list.php"),
	Alipay_tradeNo("http://apk.app.example/api/android_pay.php"),
	Find_pwd("http://apk.app.example/api/find_pwd_json.php"),
	card_pay_json("http://apk.app.example/api/card_pay_json.php"),
	transfer("http://apk.app.example/api/send_gift_gold.php"),//转账接口
	DO_wxUserBehavior(""),//微站日志接口
	;

	private final String url;

	RequestType(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

}
