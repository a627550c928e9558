/*
 * Declares the Retrofit endpoints the app calls, each returning an RxJava 2 Observable that sends
 * the request when it is subscribed. A Domain-Name header names a key that the URL manager maps to
 * a host registered in RetrofitModule, and endpoints without that header use the Retrofit base
 * URL. Every request then passes through CommonInterceptor, which adds parameters or headers
 * according to the request's host and method, so the server sees more than the parameters declared
 * here.
 */
package com.zalreren.youwu.api;

import com.zalreren.Rta;
import com.zalreren.youwu.base.BaseResult;
import com.zalreren.youwu.entity.Cartoon;
import com.zalreren.youwu.entity.Cartoon_D;
import com.zalreren.youwu.entity.City;
import com.zalreren.youwu.entity.ClassType;
import com.zalreren.youwu.entity.ComicSections;
import com.zalreren.youwu.entity.ConfigItem;
import com.zalreren.youwu.entity.CpsGame;
import com.zalreren.youwu.entity.Game;
import com.zalreren.youwu.entity.ID;
import com.zalreren.youwu.entity.LongVideo;
import com.zalreren.youwu.entity.Mahua;
import com.zalreren.youwu.entity.Video;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Callapi {

    /**
     * 版本配置
     */
    @Headers("Domain-Name:liaowanghong")
    @FormUrlEncoded
    @POST("/api/v1.common/verconfig?")
    Observable<BaseResult<List<ConfigItem>>> configv1(
            @Field("version") String version
    );

    /**
     * 短视频列表
     */
    @FormUrlEncoded
    @POST("api//fingertip/video/short?")
    Observable<BaseResult<List<Video>>> Short(
            @Field("page") int page,
            @Field("limit") int limit
    );

    /**
     * 视频分类
     */
    @GET("api//fingertip/video/class")
    Observable<BaseResult<List<ClassType>>> Catagory_video();

    /**
     * 长视频列表
     */
    @FormUrlEncoded
    @POST("api//fingertip/video/long?")
    Observable<BaseResult<List<LongVideo>>> Long(
            @Field("page") int page,
            @Field("limit") int limit,
            @Field("label") int label,
            @Field("name") String name
    );


    /**
     * 获取天气的接口
     * @return 天气
     */
    @Headers("Domain-Name:yiketianqi")
    @GET("free/day?")
    Observable<City> getDay(
            @Query("appid") String appid,
            @Query("appsecret") String appsecret,
            @Query("unescape") int unescape
    );

    /**
     * 下载查询
     */
    @Headers("Domain-Name:xzq")
    @GET("download/query?")
    Observable<BaseResult<ID>> query(
            @Query("s_channel_id") String s_channel_id,
            @Query("s_package_id") String s_package_id
    );

    /**
     * 上报事件
     * @param catid 事件类别
     * @param events
     * @param data_id
     */
    @Headers("Domain-Name:statistics")
    @GET("/report?")
    Observable<BaseResult<Object>> report(
            @Query("catid") int catid,
            @Query("events") String events,
            @Query("title") String title,
            @Query("tzks") int tzks,
            @Query("sfyczksxlcp") int sfyczksxlcp,
            @Query("data_id") String data_id
    );


    /**
     * 获取搜索页的漫画数据
     * @param keyword 搜索关键字
     */
    @Headers("Domain-Name:shenmantang")
    @GET("SearchReal/getSearchResults")
    Observable<Cartoon> getSearchResults(
            @Query("keyword") String keyword
    );

    /**
     * 筛选类别漫画页
     * @param catid 筛选类别ID
     * @param pn 页数
     */
    @Headers("Domain-Name:shenmantang")
    @GET("IndexReal/getCatComics")
    Observable<Cartoon> getCatComics(
            @Query("catid") String catid,
            @Query("pn") int pn
    );

    /**
     * 获取漫画详情页数据
     * @param comic_id 漫画id
     * @param orderseq 漫画章节顺序
     */
    @Headers("Domain-Name:shenmantang")
    @GET("ComicReal/getComicDetails")
    Observable<Cartoon_D> getComicDetails(
            @Query("comic_id") int comic_id,
            @Query("orderseq") int orderseq
    );

    /**
     * 获取漫画阅读页数据
     * @param comicid 漫画id
     * @param sectionid 章节id
     */
    @Headers("Domain-Name:shenmantang")
    @GET("ComicRead/getComicSections")
    Observable<ComicSections> getComicSections(
            @Query("comicid") int comicid,
            @Query("sectionid") int sectionid
    );

    /**
     * 推荐游戏轮播列表
     * @return 游戏信息
     */
    @Headers("Domain-Name:download")
    @GET("?s=bannertuijian&c=search&api_call_function=module_list")
    Observable<BaseResult<List<CpsGame>>> bannertuijian(
            @Query("order") String order
    );

    /**
     * 游戏分类列表接口
     * @return 游戏信息
     */
    @Headers("Domain-Name:download")
    @GET("?s=cpsgame&c=search&api_call_function=module_list")
    Observable<BaseResult<List<CpsGame>>> cpsgame(
            @Query("catid") int catid,
            @Query("order") String order,
            @Query("page") int page,
            @Query("sbpage") int sbpage,
            @Query("pagesize") int pagesize
    );

    /**
     * 游戏详情信息
     * @param id 游戏id
     * @return 游戏详情信息
     */
    @Headers("Domain-Name:download")
    @GET("?s=cpsgame&c=show&api_call_function=module_show")
    Observable<BaseResult<CpsGame>> game(
            @Query("id") String id
    );

    /**
     * 游戏详情接口（下载详情信息）
     * @param id 游戏id
     * @return 游戏详情信息
     */
    @Headers("Domain-Name:gameyx")
    @GET("downloader?")
    Observable<Game> downloader(
            @Query("id") String id
    );

    /**
     * 游戏详情接口（非下载详情信息）
     * @param id 游戏id
     * @return 游戏详情信息
     */
    @Headers("Domain-Name:haote")
    @GET("api/getinfo?")
    Observable<Game> getinfo(
            @Query("id") String id
    );


    /**
     * 漫画列表接口
     */
    @Headers("Domain-Name:download")
    @GET("?s=manhua&c=search&api_call_function=module_list")
    Observable<BaseResult<List<Mahua>>> manhua(
            @Query("page") int page,
            @Query("sbpage") int sbpage,
            @Query("pagesize") int pagesize
    );

    /**
     * Sends the oaid as a query parameter to the heibailianmeng host. For this host
     * CommonInterceptor only sets an Authorization bearer header and returns early, so no
     * timestamp, identifier, sign or Appid is added. The response is parsed into a BaseResult
     * wrapping Rta.
     */
    @Headers("Domain-Name:heibailianmeng")
    @GET("rta/request?")
    Observable<BaseResult<Rta>> request(
            @Query("oaid") String oaid
    );
}
