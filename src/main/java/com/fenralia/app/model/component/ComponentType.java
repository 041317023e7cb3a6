/*
 * Holds integer codes for component layout styles as public static final constants. A static
 * initializer computes ComponetLength from the count of declared fields and logs the name and
 * value of every public field. Since each constant is a compile-time constant, the fields declared
 * after that block already hold their values when it runs, so they are logged correctly too.
 */
package com.fenralia.app.model.component;

import android.util.Log;

import java.lang.reflect.Field;

/**
 * 组件常量类
 */
public class ComponentType {

    //栏目轮播图
    public static final int ScrollbroadcastStyle = 99999;
    //同栏横幅
    public static final int TongLanHengFu = 99998;
    //同栏内容列表
    public static final int TongLanStyle = 99997;
    //精华内容列表 列表样式  时光短视频播放列表
    public static final int CatalogEssenceListStyle = 99996;
    //栏目精华 网格
    public static final int CatalogEssenceGridStyle =1000008;
    //划线
    public static final int SliceLine = 99995;
    //加标题
    public static final int AloneTitle = 99994;
    //四个平分广告位
    public static final int Equalbanner = 99993;
    //宫格导航
    public static final int gongge = 99991;
    //分组宫格导航
    public static final int Groupingpalace = 99992;
    //滚动播报
    public static final int Scrollbroadcast = 999910;
    //栏目列表 宫格
    public static final int TABLE_NAV_GRID = 999911;
    //栏目列表 四等分
    public static final int TABLE_NAV_EQUALS = 999912;
    //栏目列表 fm列表
    public static final int SMALL_VIDEO_TABLE = 999913;
    //小视频列表,竖向滑动
    public static final int Type16 = 999916;
    //悬浮小视频列表
    public static final int Type17 = 999917;

    //图文列表
    public static final int Type19 = 999919;
    //图文列表,带图，无子级列表
    public static final int Type20 = 999920;
    //图文列表,条目带边框
    public static final int Type21 = 999921;
    //图文列表,条目间隔距离较大
    public static final int Type22 = 999922;
    //图文列表,条目与条目之间有分割线,并且图片圆角处理
    public static final int Type23 = 999923;
    //图文列表,带子级的列表,二级在侧边时的样式
    public static final int Type24 = 999924;
    //图文列表,带子级的列表,二级在侧边时的样式
    public static final int Type25 = 999925;
    //图文列表,条目间商家广告
    public static final int Type26 = 999926;
    //图文列表,四个平分,条目间商家广告
    public static final int Type27 = 999927;
    //图文列表,无子级列表,条目的标题以方框的形式显示
    public static final int Type28 = 999928;
    //图文列表,带子级的列表,二级在侧边时的样式
    public static final int Type29 = 999929;
    //图文列表,带子级的列表,二级在侧边时的样式,一级，二级选中项边框红色
    public static final int Type30 = 999930;
    //图文列表,带子级的列表,二级在侧边时的样式,一级选中时，左边红色边框
    public static final int Type31 = 999931;
    //图文列表,带子级的列表,二级在侧边时的样式,一级选中时，左边红色边框,二级选中无
    public static final int Type32 = 999932;
    //回顾声音
    public static final int Type33 = 999933;
    //图文列表,下面有平铺的列表,无子级，样式改版
    public static final int Type34 = 999934;
    //四等分,列表展示
    public static final int Type35 = 999935;
    //收藏(图文列表类型)
    public static final int Type36 = 999936;
    //特殊栏目单独长度
    public static final int Type38 = 999938;


    /**
     * 组件长度
     */
    public static final int ComponetLength;

    static {
        // Counts every declared field, including ComponetLength itself, then subtracts two; with
        // the 38 fields declared here that gives 36.
        ComponetLength = ComponentType.class.getDeclaredFields().length - 2;

        // getFields returns only public fields, which here covers all of them, ComponetLength
        // included since it is assigned just above.
        Field[] fields = ComponentType.class.getFields();

        for (Field field : fields) {
            field.setAccessible(true);
            try {
                // The fields are static, so the object passed to getInt is ignored; each line is
                // logged under the tag "CP".
                Log.w("CP", field.getName() + ":" + field.getInt(ComponentType.class));
            } catch (Exception e) {
                // A failure on one field is printed and the loop carries on with the rest.
                e.printStackTrace();
            }
        }
    }

    //新闻栏目
    public static final int GuangXiXinWen14 = 14;
    /**
     * These two use small plain numbers rather than the six- or seven-digit style codes above.
     */
    public static final int GuangXiXinWen15 = 15;

}
