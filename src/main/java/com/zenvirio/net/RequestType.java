package com.zenvirio.net;

public enum RequestType {

	cuiniu("https://apk.app.example/api/cuiniu.php"),
	cuiniu_list("https://apk.app.example/api/cuiniu.php"),
	cuiniu_my("https://apk.app.example/api/my_niu.php"),
	cuiniu_type_list("https://apk.app.example/api/niulist.php"),
	cuiniu_challenge("https://apk.app.example/api/show_niu.php"),  //催牛应战

	balence("https://apk.app.example/api/getBalance.php"),

	attendance("https://apk.app.example/api/qiandao.php"),   //签到
	reg("https://apk.app.example/api/regjson.php"),
	nearby("https://apk.app.example/api/lbs.php"),
	gold_coin("https://apk.app.example/api/getfeibi.php"),

	notice("https://apk.app.example/api/getmsg.php"),
	send_sms("https://apk.app.example/api/sendsms.php"),
	get_sms("https://apk.app.example/api/getsms.php"),
	get_smscount("https://apk.app.example/api/getsmscount.php"),

	check_version("https://apk.app.example/api/version.php"),
	new_version("https://apk.app.example/api/updateApp.php"),

	add_wall_coin("https://apk.app.example/api/fyjifenqiang.php"),
	get_fee_rate("https://apk.app.example/api/getzchf.php"),
	adList("https://apk.app.example/api/adlist.php"),
	exchange_huafei("https://apk.app.example/api/gold2huafei.php"),
	card_pay("https://apk.app.example/api/card_pay.php"),

	fy_calllog("https://apk.app.example/api/telcharge.php"), //钱包通话记录
	reg_Card("https://apk.app.example/api/cardregjson.php"),
	Call_Json("https://apk.app.example/api/javacalljson.php"), //拨打电话处理
	del_calllog("https://apk.app.example/api/telchargehide.php"), //删除通话记录

	Change_pwd("https://apk.app.example/api/setpwd.php"),
	Change_mobile("https://apk.app.example/api/setmobile.php"),
	Login("https://apk.app.example/api/checkuserjson.php"),

	SJK_PAY("https://apk.app.example/api/sjk_pay.php"),
	SJK_PAY_LIST("https://apk.app.example/api/sjk_pay_list.php"),
	Alipay_tradeNo("https://apk.app.example/api/android_pay.php"),
	Find_pwd("https://apk.app.example/api/find_pwd_json.php"),
	card_pay_json("https://apk.app.example/api/card_pay_json.php"),
	transfer("https://apk.app.example/api/send_gift_gold.php"),//转账接口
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
