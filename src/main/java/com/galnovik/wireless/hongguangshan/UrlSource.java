/*
 * Builds the address of every server call the app makes, as static methods returning strings. Most
 * join the domain host with a fixed path and append the arguments either as path segments, such as
 * "/Size10/Page1", or as query parameters. Arguments are inserted exactly as given, with no URL
 * encoding, so callers must pass values that are already valid in a URL. Two methods point at
 * fixed outside weather hosts, and PayOrder alone uses domain_Order. None of the methods send a
 * request; KApplication, for example, passes getUpdateDataUrl and MapSource results to HttpTool.
 */
package com.galnovik.wireless.hongguangshan;

import java.util.Locale;

public class UrlSource {
	/**
	 * Ends with a slash, so paths appended after it must not begin with one to keep a single
	 * separator.
	 */
	private static final String domain = "http://api.tourapp.example/";
	private static final String domain_Order = "http://www.tourapp.example/";

	/** App升级 **/
	public static String getUpdateVersionUrl() {
		// Ends with "vCode=", so the caller must append the version code itself.
		return domain + "VersionInfo/getLastVersionInfo?vCode=";
	}

	/** 电子报 **/
	public static String getPictorialUrls() {
		return domain + "api/Newspaperapi/GetNewspaper";
	}

	/** 编辑用户信息 **/
	public static String getEditUserInfo() {
		return domain + "User/EditUserInfo";
	}

	/** 添加话题 **/
	public static String postTopicUrl() {
		return domain + "News/AddNewsASTopic";
	}

	/** 上传话题赞踩 **/
	public static String postAgreeDisagreeTopicUrl() {
		return domain + "api/AgreeDisagreeApi/AddAdvice";
	}

	/** 获取话题评论 **/
	public static String getTopicCommentsUrl(String topicId, int pageSize,
			int pageIndex) {
		return domain + "/api/ConsumeCommentApi/GetListByPage/" + topicId
				+ "/PageSize" + pageSize + "/Page" + pageIndex;
	}

	/** 新增评论 **/
	public static String postAddTopicCommentUrl() {
		return domain + "/api/ConsumeCommentApi/AddConsumeComment";
	}

	/** 获取天气 **/
	public static String getWeatherUrl(String cityCode) {
		return "http://www.weather.com.cn/data/cityinfo/" + cityCode + ".html";
	}

	/** 按类型获取话题列表 **/
	public static String getTopicListUrl(int type, int size, int page) {
		// Paging goes in path segments: type 2, size 10, page 1 gives
		// ".../GetNewsByType/2/Size10/Page1".
		return domain + "api/NewsApi/GetNewsByType/" + type + "/Size" + size
				+ "/Page" + page;

	}

	/** 获取用户的话题 **/
	public static String getUserTopicByPage(String accessToken, int type,
			int size, int page) {
		// The access token becomes a path segment as-is, so a token containing "/" or "?" would
		// change the path.
		return domain + "api/TopicApi/GetUserTopicBypage/" + accessToken
				+ "/Type" + type + "/Size" + size + "/Page" + page;

	}

	/** 获取我的话题 **/
	public static String getMyTopicByPage(String accessToken, int size, int page) {
		return domain + "api/TopicApi/GetMyTopicByPage/" + accessToken
				+ "/Size" + size + "/Page" + page;

	}

	/** 获取我评论过的话题 **/
	public static String getMyCommentTopic(String accessToken, int size, int page) {
		return domain + "api/TopicApi/GetMyCommentTopic/" + accessToken
				+ "/Size" + size + "/Page" + page;

	}

	/** 屏蔽话题 **/
	public static String DisableTopicUrl() {
		return domain + "api/TopicApi/DisableTopic";
	}

	/** 删除评论 **/
	public static String getDeleteCommentUrl() {
		return domain + "api/TopicApi/DeleteComment";
	}

	/** 应用图标列表推荐 **/
	public static String getSuggestedListAppUrl(int pageSize, int pageIndex) {
		return domain + "api/SuggestedAppApi/GetIconRecommend" + "/Size"
				+ pageSize + "/Page" + pageIndex;

	}

	/** 精选应用推荐： **/
	public static String getSuggestedAppUrl() {
		return domain + "api/SuggestedAppApi/GetAdRecommend";
	}

	/**  离线数据更新    **/
	public static String getUpdateDataUrl(String lastTime) {
		// The lastTime value is appended to the query unchanged.
		return domain + "Scenics/GetOffLineData?lastTime="+lastTime;
	}

	/*** 核对电子门票是否可用 **/
	public static String getVerifyResult() {
		return domain + "api/QRPocketApi/GetPocket";
	}

	/** 获取热销产品
	 */
	public static String getHotTicket(int pIndex,int pSize) {              
		// Unlike the path-style methods above, paging here uses query parameters, e.g. pIndex 1
		// and pSize 20 give "?pIndex=1&pSize=20".
		return domain + "Product/GetHotProduct?pIndex="+pIndex+"&pSize="+pSize;
	}
	
	/** 获取首页新闻
	 */
	public static String getNews_H() {              
		return domain + "Information/GetInfoList?postition=H";
	}
	
	/** 获取首页新闻
	 */
	public static String getNews_M() {              
		return domain + "Information/GetInfoList?postition=M";
	}
	/**根据类型获取贴子
	 */
	public static String getTiezibyType(int pIndex,int pSize,int infoType){
		return domain + "MainPost/GetMainPostList?pIndex="+pIndex+"&pSize="+pSize+"&infoType="+infoType;
	}
	/**
	 * 获取贴子列表
	 */
	public static String getTiezi(int pIndex,int pSize,String accessToken) {              
		// Same endpoint as getTiezibyType, but infoType, scenicId and showRange are sent with no
		// values and the user filter goes in appUserId.
		return domain + "MainPost/GetMainPostList?pIndex="+pIndex+"&pSize="+pSize+"&infoType=&scenicId=&showRange=&appUserId="+accessToken;
	}
	/**
	 * 根据地区获取贴子列表
	 */
	public static String getTieziByArea(int pIndex,int pSize,String areaId,String accessToken) {              
		// Differs from getTiezi only in filling scenicId with areaId.
		return domain + "MainPost/GetMainPostList?pIndex="+pIndex+"&pSize="+pSize+"&infoType=&scenicId="+areaId+"&showRange=&appUserId="+accessToken;
	}
	/**获得评论列表
	 */
	public static String getComment(String id,int pIndex,int pSize){
		return domain + "Comment/GetCommentList?id="+id+"&pIndex="+pIndex+"&pSize="+pSize;
	}
	
	/** 获取最新新闻
	 */
	public static String getNews(int pIndex,int pSize) {              
		return domain + "Information/GetNewsList?pIndex="+pIndex+"&pSize="+pSize+"&scenicId=";
	}
	/** 根据地区获取推荐新闻
	 */
	public static String getNewsByArea(int pIndex,int pSize,String scenicId) {              
		return domain + "Information/GetNewsList?pIndex="+pIndex+"&pSize="+pSize+"&scenicId="+scenicId;
	}
	
	/**获取顶部滚动新闻
	 */
	public static String getTop6News(){
		return domain + "Information/GetTop6NewsList?scenicId=&ShowRange=2";
	}
	
	/**获取本区滚动新闻
	 */
	public static String getTop6NewsByArea(String areaId){
		// Differs from getTop6News in passing a scenicId and a different ShowRange value.
		return domain + "Information/GetTop6NewsList?scenicId="+areaId+"&ShowRange=1";
	}
	
	/**获得新闻详情
	 */
	public static String getNewsDetail(String id){
		return domain + "Information/GetNewsDetail?id="+id;
	}
	/**获得推荐行程
	 */
	public static String getTuijianXC(int pIndex,int pSize){
		return domain + "Information/GetTravelList?pIndex="+pIndex+"&pSize="+pSize;
	}
	
	
	/**
	 * 周边
	 * @param longitude 经度
	 * @param latitude  纬度
	 */
	public static String getScenicList(double longitude, double latitude, int pageIndex, int pageSize,int typeId)
	{
		// Locale.US keeps a dot as the decimal separator whatever the device locale, and %f always
		// prints six decimals: lo 87.6, la 43.8, page 1, size 20, type 0 gives
		// "lo=87.600000&la=43.800000&pIndex=1&pSize=20&flag=0".
		return String.format(Locale.US, "%sScenics/GetScenicList?lo=%f&la=%f&pIndex=%d&pSize=%d&flag=%d",domain, longitude,latitude,pageIndex,pageSize,typeId);
	}
	
	/**
	 * 景区详情
	 */
	public static String getScenicDetail(String id)
	{
		// Only %s specifiers appear here, so the default locale cannot change the output.
		return String.format("%sScenics/GetScenicDetail?sId=%s",domain,id);
	}
	/**发表评论**/
	public static String getCommentTiezi(){
		return domain + "Comment/PostComment";
	}
	
	/**获取用户状态**/
	public static String getRelation(String appUserId,String relationId,int actionType){
		return domain + "UserActions/CheckUserAction?appUserId="+appUserId+"&relationId="+relationId+"&actionType="+actionType;
	}
	/**点赞**/
	public static String getDianZan(){
		return domain + "UserActions/PostPraise";
	}
	/**举报**/
	public static String getJuBao(){
		return domain + "UserActions/PostReport";
	}
	
	/**周边城市**/
	public static String getCityList(double lo, double la, int pIndex, int pSize,int flag){
		// Concatenating a double uses Double.toString, which has no locale, so 87.6 becomes "87.6"
		// here, not the six-decimal form getScenicList produces.
		return domain + "City/GetCityList?lo="+lo+"&la="+la+"&pIndex="+pIndex+"&pSize="+pSize+"&flag="+flag;
	}
	/**获得用户的详细信息**/
	public static String getUserCircumModel(String id,int type){
		return domain + "UserCircum/GetUserCircumModel?id="+id+"&type="+type;
	}
	/**发现景区**/
	public static String getScenicCircumList(String scenceId,int r,int type){
		return domain + "Scenics/GetScenicCircumList?sId="+scenceId+"&r="+r+"&type="+type+"&subtype=";
	}
	/**发现好友**/
	public static String getUserCircumList(double lo ,double la,int r,int type){
		// Longitude goes in the x parameter and latitude in y.
		return domain + "UserCircum/GetUserCircumList?x="+lo+"&y="+la+"&r="+r+"&type="+type+"&subtype=";
	}
	/**景区游客量统计**/
	public static String getScenicPortBySid(String id){
		return String.format("%sScenics/GetScenicPortBySid?sId=%s",domain, id);
	}
	/** 获取类型列表**/
	public static String getSubTypeList(){
		return domain + "UserCircum/GetSysDictionaryForUserCircum";
	}
	
	/**获得区县**/
	public static String getAreaCityList(double lo, double la, int pIndex, int pSize,String areaName){
		return domain + "City/GetAreaCityList?lo="+lo+"&la="+la+"&pIndex="+pIndex+"&pSize="+pSize+"&AreaName="+areaName;
	}
	/** 门票**/
	public static String GetScenicProductList(int pIndex,String scenicId){
		// pSize is sent with no value; only the page index and scenic id vary.
		return domain + "Product/GetScenicProductList?pIndex="+pIndex+"&pSize=&scenicId="+scenicId;
	}
	
	/**获取验证码
	 */
	public static String GetValidateCode(String mobile){
		return domain + "Product/GetValidateCode?tel="+mobile;
	}
	
	/**注册**/
	public static String UserRegister(){
		return domain + "AppUser/Register";
	}
	/**第三方登录**/
	public static String ThirdLogin(){
		return domain + "AppUser/ThirdLogin";
	}
	/**登录**/
	public static String Login(){
		return domain + "AppUser/LoginAppUser";
	}
	
	/**推送消息: 上传设备token**/
	public static String PostDeviceToken(){
		return domain + "PushApi/PostDeviceToken";
	}
	
	/**推送消息: 上传用户设备**/
	public static String PostUserDevice(){
		return domain + "PushApi/PostUserDevice";
	}
	
	/**下订单**/
	public static String PlaceTheOrder(){
		return String.format("%sOrder/PlaceTheOrder", domain);
	}
	
	/**支付订单**/
	public static String PayOrder(String orderCode){
		// The only method built on domain_Order instead of the API domain.
		return String.format("%spayorder.aspx?code=%s",domain_Order,  orderCode );
	}
	
	/**订单查询**/
	public static String GetUserOrders(String uId,int pIndex,int pSize,String uclientId){
		// The uclientId argument is sent as the flag parameter, and %d makes the two paging values
		// plain integers.
		return String.format("%sOrder/GetUserOrders?uId=%s&pIndex=%d&pSize=%d&flag=%s", domain,uId, pIndex,pSize,uclientId);
	}
	
	/**意见反馈**/
	public static String PostCreateFeedback(){
		return  domain + "APPFeedback/PostCreateFeedback";
	}
	
	/**删除订单**/
	public static String UserDeleteOrder(String orderId,String uClientId){
		// The client id goes in the uId parameter.
		return String.format("%sOrder/UserDeleteOrder?oId=%s&uId=%s", domain, orderId,uClientId );
	}
	
	/**获取意见反馈的回复**/
	public static String GetFeedbackList(String appUserId,int pIndex,int pSize){
		return domain +  "APPFeedback/GetFeedbackList?id="+appUserId+"&pIndex="+pIndex+"&pSize="+pSize;
	}
	
	/**修改用户个人信息**/
	public static String PostModifyUserInfo(){
		return domain + "AppUser/PostModifyUserInfo";
	}
	
	/**修改用户密码**/
	public static String PostModifyPassword(){
		return domain + "AppUser/PostModifyPassword";
	}
	
	/**新修改密码**/
	public static String PostModifyNewPassword(){
		return domain + "AppUser/PostModifyNewPassword";
	}
	
	/**获取用户的相关动态信息**/
	public static String GetUserActionCount(String appUserId){
		return domain + "AppUser/GetUserActionCount?userid="+appUserId;
	}
	
	/**分页获取个人发布的贴子**/
	public static String GetUserMainPostList(int pIndex,int pSize,String uId){
		return domain + "MainPost/GetUserMainPostList?pIndex="+pIndex+"&pSize="+pSize + "&appUserId=" + uId;
	}
	
	/**分页获取个人回复信息**/
	public static String GetMyComment(String appUserId,int pIndex,int pSize){
		return domain + "AppUser/GetMyComment?userid="+appUserId+"&pIndex="+pIndex+"&pSize="+pSize;
	}
	
	/**收藏**/
	public static String PostFavorite(){
		return domain + "UserActions/PostFavorite";
	}
	
	/**取消收藏**/
	public static String PostDelFavorite(){
		return domain + "UserActions/PostDelFavorite";
	}
	
	/**报名**/
	public static String Participate(){
		return domain + "Information/Participate";
	}

	public static String getFavScenicList(double lo ,double la,String userid,int pIndex,int pSize){
		return domain + "Scenics/FavScenicList?lo="+lo+"&la="+la+"&userid="+userid+"&pIndex="+pIndex+"&pSize="+pSize;
	}
	
	/**我的收藏和报名**/
	public static String getUserFavoriteOrJoinActivity(String uid ,int pIndex,int pSize,int flag){
		return domain + "Information/GetUserFavoriteOrJoinActivity?uId="+uid+"&pIndex="+pIndex+"&pSize="+pSize+"&flag="+flag;
	}
	
	/**获得景区APP视频**/
	public static String getScenicVideoList(String sId){
		return domain + "Scenics/GetScenicVideoList?sId="+sId;
	}
	/**城市宣传片**/
	public static String getCityVideoList(){
		return domain + "City/GetCityVideoList";
	}
	
	/**离线地图**/
	public static String MapSource(String fileName){
		return String.format("%sMapSource/%s", domain, fileName);
	}
	
	/** 删除评论*/
	public static String PostDelComment(){
		return domain + "Comment/PostDelComment";
	}
	
	/** 删除贴子*/
	public static String DelMainPost(String id,String appUserId){
		return domain + "MainPost/DelMainPost?id="+id+"&appUserId="+appUserId;	
	}
	
	/** 通过短信找回密码*/
	public static String FindPDSendSMS(String username){
		return domain + "AppUser/FindPDSendSMS?username="+username;	
	}
	
	/** 旅游线路一键排车*/
	public static String GetScheduleOptimization(String ScenicList,int Days,int ScenicType,double lo,double la,boolean IsCityCenter){
		// The boolean is written as "true" or "false", and ScenicList is inserted unchanged, so
		// any list separators must already be valid in a URL.
		return domain + "ScheduleOptimization/GetScheduleOptimization?ScenicList="+ScenicList+"&Days="+Days+"&ScenicType="+ScenicType+
				"&lo="+lo+"&la="+la+"&IsCityCenter="+IsCityCenter;	
	}
	
	/** 我的消息列表*/
	public static String GetMyMessageInformation(String AppUserID,int pIndex,int pSize){
		return domain + "Information/GetMyMessageInformation?AppUserID="+AppUserID+"&pIndex="+pIndex+"&pSize="+pSize;	
	}
	
	/** 通过景区id获取推广信息*/
	public static String GetPublicResourceByScenicId(String id){
		return domain + "Scenics/GetPublicResourceByScenicId?id="+id;	
	}
	
	/** 搜索*/
	public static String GetCityListSearch(double lo,double la,String keyword,int pIndex,int pSize,int flag){
		// The keyword is inserted unencoded, so a keyword containing spaces or "&" changes the
		// query; callers must encode it first.
		return domain + "City/GetCityListSearch?lo="+lo+"&la="+la+"&keyword="+keyword+"&pIndex="+pIndex+"&pSize="+pSize+"&flag="+flag;	
	}
	
	/** 天气*/
	public static String getWeather(){
		// The city is fixed in the literal, so this takes no location argument and always asks the
		// outside host for the same city.
		return "http://wthrcdn.etouch.cn/weather_mini?city=乌鲁木齐";
	}
	
	/** 城市语音*/
	public static String getCityVoice(int lang,int qt){
		// Both values are plain integers passed straight into the query.
		return domain + "City/GetCityVoice?lang="+lang+"&qt="+qt;
	}
	
	/**添加景区浏览量**/
	public static String AddBrowseCount(){
		return domain + "Scenics/AddBrowseCount";
	}
	

	
}
