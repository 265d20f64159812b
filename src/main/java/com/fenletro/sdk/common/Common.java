/*
 * Shared integer codes for the SDK. UserAction numbers name account operations such as login,
 * registration, phone binding and gifts. MessageType numbers name the result messages, mostly as
 * success and fail pairs. Constant holds the channel id. Both interfaces use the values 3 through
 * 24 for different meanings, so a number only has meaning together with the interface it came
 * from.
 */
package com.fenletro.sdk.common;

public class Common {
	
	public interface UserAction {
		public final static int login = 1;                     //登录
		public final static int auto_register = 2;             //注册
		public final static int changeps = 3;                  //更改密码
		public final static int getResult = 4;                 //查询累充
		public final static int saveOrder = 5;                 //存订单
		public final static int sign = 6;                      //签到
		public final static int register = 7;                  //请求注册
		public final static int inserver = 8;                  //登录游戏服
		public final static int logout = 9;                    //登出
		public final static int ingame = 10;                   //用来上传用户游戏金额等级
		public final static int loginverify = 11;              //用来校验登录的数据
		public final static int userRoleInfo = 12;             //更新用户信息 比如金币 等级
		public final static int getVerifyCode = 13;            // 获取短信验证码
		public final static int bindSubmit = 14;               // 绑定手机
		public final static int isBindPhone = 15;              // 判断是否绑定
		public final static int unBindPhone = 16;              // 解绑
		public final static int getMsgNum = 17;                //获取消息数
		public final static int getMsgList = 18;               // 获取消息列表
		public final static int doContinueBind = 19;           // 继续交易码绑定方式
		public final static int getGiftList = 20;              // 获取礼包列表
		public final static int getGiftDetail = 21;            // 获取礼包详细内容
		public final static int getServers = 22;               // 获取游戏区服
		public final static int doGetGift = 23;                // 领取礼品
		public final static int getForSign = 24;
	}
	public interface MessageType {
		/**
		 * Pairs are not ordered the same way: login_success is 3 and login_fail is 4, but
		 * getVerify_fail is 18 and getVerify_success is 19. Callers must compare against the named
		 * constant rather than assume an offset between success and fail.
		 */
		public final static int login_success = 3;
		public final static int login_fail = 4;
		public final static int auto_register_success = 5;
		public final static int auto_register_fail = 6;
		public final static int changePs_success = 7;
		public final static int changePs_fail = 8;
		public final static int pay_success = 9;
		public final static int pay_fail = 10;
		public final static int sign_success = 11;
		public final static int sign_fail = 12;
		public final static int register_success = 13;
		public final static int register_fail = 14;
		public final static int connet_fail =15;               //连接网络失败
		public final static int jsonParseError = 17;    //返回json错误
		/**
		 * saveorder (16) is declared after jsonParseError (17). It is a separate value from
		 * saveorder_success (36) and saveorder_fail (37) below.
		 */
		public final static int saveorder = 16;          // 存储订单
		public final static int getVerify_fail = 18;     //获取短信验证码失败
		public final static int getVerify_success = 19;     //获取短信验证码成功
		public final static int bind_fail = 20;     // 绑定失败
		public final static int bind_success = 21;  // 绑定成功
		/**
		 * unbind_fail is 23 and unbind_success is 22, so the fail code is the higher number here.
		 */
		public final static int unbind_fail = 23;   // 解除绑定失败
		public final static int unbind_success = 22;// 解除绑定成功
		public final static int getMsg_fail = 24;   // 获取消息数失败
		public final static int getMsg_success = 25;// 获取消息数成功
		public final static int no_bind_phone = 26; // 尚未绑定
		public final static int doContinueBind_fail = 27;      // 继续交易码绑定方式失败
		public final static int doContinueBind_success = 28;   // 继续交易码绑定方式成功
		public final static int getGift_success = 29;           // 获取礼品列表成功
		public final static int getGift_fail = 30;              // 获取礼品列表失败
		public final static int getGiftdetail_fail = 31;        // 获取礼品详情失败
		public final static int getGiftdetail_success = 32;     // 获取礼品详情成功
		public final static int getServers_success = 33;        // 获取游戏区服成功
		public final static int doGetGift_success = 34;         // 领取礼品成功
		public final static int doGetGift_fail = 35;            // 领取礼品失败
		public final static int saveorder_success = 36;             // 存订单成功
		public final static int saveorder_fail = 37;                // 存订单失败
	}
	public interface Constant {
        /**
         * Declared without modifiers, but as an interface field it is implicitly public static
         * final, like the explicit ones above. Unlike the other codes it is a String.
         */
        String channel_id = "10";
	}
}
