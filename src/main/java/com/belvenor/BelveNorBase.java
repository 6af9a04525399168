package com.belvenor;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Locale;

import org.cocos2dx.cpp.AppActivity;

/**
 * Default channel implementation in which every lifecycle hook and SDK call does nothing and every
 * getter returns a fixed default. A channel subclass overrides only what its SDK supports, and the
 * rest falls through to these.
 */
public class BelveNorBase {

    public BelveNorBase() {
    }

    public String getChannelName() { return "";}

    public void initAppActivity(AppActivity act)
    {
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void dispatchKeyEvent(KeyEvent event) {
    }

    public void dispatchGenericMotionEvent(MotionEvent event) {
    }

    public void onBackPressed() {
    }

    public void onDestroy() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * 初始化
     * */
    public void initSDK() {
    }

    /**
     * 登录
     * */
    public void login() {
    }

    /**
     * 登出
     * */
    public void logout() {
    }

    /**
     * 退出
     * */
    public void exit() {
    }

    /**
     * 绑定
     * */
    public void bind(int type) {
    }

    /**
     * 充值
     * @param payJson 充值信息
     * */
    public void pay(String payJson) {
    }

    /**
     * 上传角色信息
     * @param stage 阶段
     * */
    public void submitRoleInfo(int stage, String roleName, String roleId, String roleLevel, String areaId, String areaName, String vipLevel, String userGuild,
                               String roleBalance, int roleCreateTime) {
    }

    /**
     * 获取渠道id
     * */
    public int getSubChannelID(){
        // -1 is what callers get from any channel that does not override this.
        return -1;
    }

    /**
     * 获取登录方式
     * */
    public int getLoginType() {
        // -2 is what callers get from any channel that does not override this.
        return -2;
    }

    /**
     * 获取广告渠道id
     * */
    public int getGGChannelID() {
        // Default is 0, unlike the -1 of the other ID getters.
        return 0;
    }

    /**
     * 获取渠道对应的SDK支持的登陆方式
     * */
    public int getDHMode() {
        // -1 is what callers get from any channel that does not override this.
        return -1;
    }

    /**
     * 分享链接（分享）
     * @param contentURL 链接地址
     * @param contentTitle 标题
     * @param imageURL 图片链接地址
     * @param contentDescription 文本描述
     * @param channelType 分享渠道类型
     * */
    public void shareLinks(String contentURL, String contentTitle, String imageURL, String contentDescription, int channelType) {
    }

    /**
     * 分享图片
     * @param filePath 图片本地路径
     * @param channelType 分享渠道类型
     * */
    public void sharePhoto(String filePath, int channelType) {
    }

    /**
     * 获取渠道包版本号
     * */
    public String getSDKVersion() {
        // Empty string, not null, when the channel does not override this.
        return "";
    }

    /**
     * 获取渠道包备注信息
     * @param proName
     * @param price
     * */
    public String getSDKMemo(String proName,String price){
        return "";
    }

    /**
     * 获取广告渠道名称
     * @return
     */
    public String getADName(){
        return "";
    }

    /**
     * 获取广告渠道
     * @return
     */
    public String getADChannel(){
        return "";
    }

    /**
     * 获取播放广告
     * @param placement 广告位
     */
    public void playAd(int placement){
    }

    /**
     * 获取是否播放广告
     * @param placement 广告位
     */
    public void couldPlayAd(int placement){
    }

    /**
     * 统计
     * @param eventName
     * @param eventValueJsonStr
     */
    public void trackEvent(String eventName,String eventValueJsonStr){
    }

    public void showSDKCustomWindow(String jsonStr) {
    }

    /**
     * 邀请好友（分享，游戏内）
     * @param filePath 图片路径
     * @param contentTitle 标题
     * @param contentDescription 内容描述
     * @param channelType 渠道类型
     * @param memo 备注
     * @param areaid 区服id
     * @param filterType 过滤类型
     * */
    public void inviteFriends(String filePath, String contentTitle, String contentDescription, int channelType, String memo, int areaid, int filterType) {
    }

    /**
     * 获取绑定手机验证码
     * @param phoneNumber 手机号
     * @param channelType 渠道类型
     */
    public void getBindIdentify(String phoneNumber, int channelType) {
    };

    /**
     * 绑定手机号
     * @param phoneNumber 手机号
     * @param identity 验证码
     * @param channelType 渠道类型
     */
    public void bindPhoneNumber(String phoneNumber, String identity, int channelType) {
    };

    /**
     * 获取当前设备使用语言
     * 0:"zh_CN" 1:"en_US" 2, "zh_TW" 4:"ko_KR" 6:"id_ID" 7:"ru_RU"  8:"pt_PT"
     * 9:"fr_FR" 10:"de_DE" 11:"es_ES" 12："ja_JP"
     * @return
     */
    public int getLocaleLanguage() {
        // Any language not matched below keeps 1 (en_US), so unknown locales fall back to English.
        // Codes 3 and 5 are never returned.
        int valueIndex = 1;
        String language = Locale.getDefault().getLanguage();
        if (language.equals("zh")) {
            // The country is checked only for Chinese, so fr_CA gives 9 just as fr_FR does.
            String cty = Locale.getDefault().getCountry();
            // Traditional-script regions map to 2 (zh_TW). For example zh_HK gives 2 and zh_CN
            // gives 0.
            if (cty.equals("TW") || cty.equals("HK") || cty.equals("MO")) {
                valueIndex = 2;
            } else if (cty.equals("SG")){
                // Singapore Chinese is mapped to 1, the same value as English.
                valueIndex = 1;
            } else {
                valueIndex = 0;
            }
        } else if (language.equals("en")){
            valueIndex = 1;
        } else if (language.equals("ko")) {
            valueIndex = 4;
        } else if (language.equals("in")) {
            valueIndex = 6;
        } else if (language.equals("ru")) {
            valueIndex = 7;
        } else if (language.equals("pt")) {
            valueIndex = 8;
        } else if (language.equals("fr")) {
            valueIndex = 9;
        } else if (language.equals("de")) {
            valueIndex = 10;
        } else if (language.equals("es")) {
            valueIndex = 11;
        } else if (language.equals("ja")) {
            valueIndex = 12;
        }
        return valueIndex;
    }

    /**
     * 获取第三方信息
     */
    public void getThirdPartyProfile(int channelType) {

    }

    /**
     * 获取好友信息
     */
    public void getThirdPartyFriendList(int channelType){

    }

    /**
     * 显示网页
     */
    public void showWebPageWithURL(String url,int type) {

    }

    /**
     * 实名验证
     */
    public void realNameAuth(){
    }

    /**
     * 检测实名验证是否异常
     * */
    public void checkRealNameAuth() {
    }

    /**
     * 触发sdk游戏客服
     */
    public void touchService(String userId){
    }

    /**
     * zendesk 客服聊天
     * @param token
     * @param playerId
     * @param userId
     * @param userName
     */
    public void touchZendeskChat(String token,String playerId,String userId,String userName) {
    }

    /**
     * 游戏手柄初始化
     */
    public void GameSirInit() {
    }

    /**
     * 游戏手柄 连接
     */
    public void GameSirConnect() {
    }

    /**
     * 游戏手柄 断开连接
     */
    public void GameSirDisconnect() {
    }

}
