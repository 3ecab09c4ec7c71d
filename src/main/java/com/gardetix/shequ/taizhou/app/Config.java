/*
 * Holds the constants the rest of the app reads: server endpoint URLs, request and result codes
 * for activity round-trips, the list page size, article type numbers and an HTML prefix. Each
 * endpoint is a compile-time concatenation onto URL.SERVER, so changing that one base value moves
 * every endpoint. DATABASE.PATH is the only value computed at run time, from external storage when
 * DATABASE is first loaded.
 */
package com.gardetix.shequ.taizhou.app;

import android.os.Environment;

public class Config {

	public static final String IMAGE_TYPE = "image/*";

	/** SDCARD缓存文件根目录 */
	public static final String SD_CACHE_URL = "shequ";

	/**
	 * Compile-time boolean switches; of the five, W_ISDEBUG is the only one that is false.
	 */
	public static final class MODE {
		/** Log E开关 */
		public static final boolean E_ISDEBUG = true;
		public static final boolean I_ISDEBUG = true;
		public static final boolean W_ISDEBUG = false;
		public static final boolean D_ISDEBUG = true;
		public static final boolean ISCYCLE = true;
	}

	/**
	 * Each constant below is SERVER followed by a relative path, so SERVER must keep its trailing
	 * slash or every URL joins wrongly.
	 */
	public static final class URL {
		
		public static final String SERVER = "https://api.community-portal.example/";
		
		/**
		 * These four page URLs share one article page path and differ only in the articleId query
		 * value.
		 */
		public static final String COOPERATION = SERVER+"Front/Article.html?articleId=11760";
		public static final String INTEGRAL = SERVER+"Front/Article.html?articleId=11759";
		public static final String REGISTER_AGREEMENT = SERVER+"Front/Article.html?articleId=11757";
		public static final String ABOUT = SERVER+"Front/Article.html?articleId=11758";
		
		////////////// 登录注册 相关接口 /////////////////
		public static final String POST_SENDCODE = SERVER
				+ "Api/Member/PostSendVerificationCode";	//获取验证码
		public static final String POST_FINDPWD = SERVER
				+ "Api/Member/PostFindPassword";	//找回密码
		public static final String POST_LOGIN = SERVER
				+ "Api/Member/PostLogin";	//登陆
		public static final String POST_REGISTER = SERVER
				+ "Api/Member/PostRegister";	//注册
		public static final String POST_COMMUNITYLIST = SERVER
				+ "Api/Main/PostCommunityList";	// 小区列表
		public static final String POST_ALLCITYLIST = SERVER
				+ "Api/City/PostAllCityList";	// 获取所有市、区县
		public static final String POST_UPDATE_PASSWORD = SERVER
				+ "Api/Member/PostUpdatePassword";	// 登录后修改密码
		
		////////////// 首页 相关接口 /////////////////
		public static final String POST_HOME = SERVER
				+ "Api/Home/PostHome";	//获得首页家庭成员、新鲜事数据
		
		////////////// 物业报修 相关接口 /////////////////
		public static final String POST_REPAIR_LIST = SERVER
				+ "Api/Repair/PostRepairList";	//（小区）报修列表
		public static final String POST_REPAIR_DETAIL = SERVER
				+ "Api/Repair/PostRepair";	//（小区）报修信息
		public static final String POST_INSERT_REPAIR = SERVER
				+ "Api/Repair/PostInsertRepair";	//报修
		public static final String POST_INSERT_REPAIR_COMMENT = SERVER
				+ "Api/Repair/PostInsertRepairComment";	//报修评论
		
		////////////// 小区资料 / 文章相关接口 /////////////////
		public static final String POST_COMMUNITY = SERVER
				+ "Api/Main/PostCommunity";	// （小区）资料
		public static final String POST_ARTICLE = SERVER
				+ "Api/Article/PostArticle";	// （类型）文章
		public static final String POST_COMMITTEE = SERVER
				+ "Api/Committee/PostCommittee";	// 业委会成员
		public static final String POST_COMMITTEELIST = SERVER
				+ "Api/Committee/PostCommitteeList";	// 业委会成员列表
		public static final String POST_ARTICLELIST = SERVER
				+ "Api/Article/PostArticleList";	// 资讯（文章）列表（返回分页json数据）
		
		////////////// 我的小区 /////////////////
		public static final String POST_MEMBER_COMMUNITY_LIST = SERVER
				+ "Api/MemberCommunity/PostMemberCommunityList";	//我的小区列表
		public static final String POST_MEMBER_COMMUNITY_INSERT = SERVER
				+ "Api/MemberCommunity/PostInsert";	//新增小区
		public static final String POST_MEMBER_COMMUNITY_DELETE = SERVER
				+ "Api/MemberCommunity/PostDelete";	//删除小区
		public static final String POST_NOMEMBER_PUSH_TAG = SERVER
				+ "Api/MemberCommunity/PostNoMemberPushTag";	//游客注册PushTag
		
		////////////// 我的 /////////////////
		public static final String POST_MEMBER_CENTER = SERVER
				+ "Api/Member/PostMemberCenter";	//客户端用户中心
		public static final String POST_MEMBER_DETAIL = SERVER
				+ "Api/Member/PostDetail";	//会员详细信息
		public static final String POST_UPDATE_DETAIL = SERVER
				+ "Api/Member/PostUpdateDetail";	//编辑资料
		
		///////////////小区消息/////////////////
		public static final String POST_PUSH_MESSAGE_LIST  = SERVER
				+ "Api/PushMessage/PostPushMessageList";  //小区消息列表
		
		////////////// 意见反馈 /////////////////
		public static final String POST_INSERT_FEEDBACK = SERVER
				+ "Api/Feedback/PostInsert";	//添加反馈
		

		////////////// 版本更新 /////////////////
		public static final String POST_VERSION = SERVER
				+ "Api/VersionUpdate/PostVersion";	//获取版本信息
	}

	/**
	 * PATH has a non-constant initializer, so it is read at run time rather than inlined into
	 * callers, and it is fixed when DATABASE is first touched.
	 */
	public static final class DATABASE {
		public static final String PATH = Environment
				.getExternalStorageDirectory().getAbsolutePath()
				+ "/Android/data/com.gardetix.huiyitong/";

		/** 版本号 */
		public static final int VERSION = 1;
	}

	/**
	 * The codes fall into three ranges: 1001–1011 pair one screen with another, 3000–3002 are for
	 * album, camera and crop, and 2000–2002 are result codes. This RESULT_OK is 2000, not
	 * Android's Activity.RESULT_OK (-1), so a result must be compared against the matching
	 * constant.
	 */
	public static final class REQUEST {
		/** 登录界面 - 注册界面 */
		public static final int LOGIN_REQUEST_REGISTER = 1001;
		/** 密码找回界面 - 登录界面 */
		public static final int MIMAZHAOHUI_REQUEST_MIMACHONGZHI = 1002;
		/** 物业服务界面 - 报修界面 */
		public static final int BAOXIU_REQUEST_CODE = 1003;
		/** 报修界面 - 城市选择界面 */
		public static final int CITY_REQUEST_CODE = 1004;
		/** 我的界面 - 登录界面 */
		public static final int WODE_REQUEST_LOGIN = 1005;
		/** 消息界面 - 登录界面 */
		public static final int XIAOXI_REQUEST_LOGIN = 1006;
		/** 业委会界面 - 登录界面 */
		public static final int WEIYUANHUI_REQUEST_LOGIN = 1007;
		/** 资讯详情界面 - 登录界面 */
		public static final int BAOXIU_REQUEST_LOGIN = 1008;
		/** 我的界面 - 设置界面 */
		public static final int WODE_REQUEST_SHEZHI = 1009;
		/** 设置界面 - 个人信息忘记密码进行界面 */
		public static final int WODE_REQUEST_MIMA = 1010;
		/** 我的小区 - 选择城市 */
		public static final int WODEXIAOQU_REQUEST_CITY = 1011;
		/** 相册跳转 */
		public static final int XIANGCE_REQUEST = 3000;
		/** 相机跳转 */
		public static final int XIANGJI_REQUEST = 3001;
		/** 裁剪跳转 */
		public static final int CAIJIAN_REQUEST = 3002;
		/** 正常跳转 */
		public static final int RESULT_OK = 2000;
		/** 异常 */
		public static final int RESULT_ERROR = 2001;
		/** 退出*/
		public static final int RESULT_EXIT = 2002;
	}
	
	/**
	 * Sent as the PageSize parameter of paged list requests; BianminFragment starts at page 0 and
	 * asks for the next page only while fewer items than the reported total are loaded.
	 */
	public static final int PAGE_SIZE = 20; //分页每页多少条最大值
	
	/**
	 * These numbers go out as the Type parameter of article list requests; BianminFragment sends
	 * BIANMIN_FUWU_TYPE (5).
	 */
	public static final class ARTICLETYPE {
		/*
		 *	资讯类型
		 *  1。物业展示           2。失物招领
			3。物业家政                      4。小区公告
			5。便民服务                         6。政策法规
			7。今日必看 
		 */
		public static final int WUYE_ZHANSHI_TYPE = 1;
		public static final int SHIWU_ZHAOLING_TYPE = 2;
		public static final int WUYE_JIAZHENG_TYPE = 3;
		public static final int XIAOQU_GONGGAO_TYPE = 4;
		public static final int BIANMIN_FUWU_TYPE = 5;
		public static final int ZHENGCE_FAGUI_TYPE = 6;
		public static final int JINRI_BIKAN_TYPE = 7;
	}
	
	/**
	 * A viewport meta tag that fixes zoom at 1 and blocks user scaling, plus CSS that wraps long
	 * words and limits images to the page width with auto height, for HTML fragments that are
	 * shown in a web view.
	 */
	public static final String HTML_HEADER = "<meta name=\"viewport\" content =\"initial-scale=1.0, maximum-scale=1, minimum-scale=1, user-scalable=no\"><style type=\"text/css\">html{-webkit-text-size-adjust: 100%;-ms-text-size-adjust: 100%;word-wrap: break-word;word-break: normal;}img {border: 0;page-break-inside: avoid;max-width: 100% !important;vertical-align: middle;height: auto;margin-right: auto;margin-left: auto;}</style>";
}
