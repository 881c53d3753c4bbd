package app.picture;

import android.content.res.Resources;
import android.graphics.Picture;
import android.graphics.RectF;

import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

/**
 * App：图片加工厂
 *
 * 提供加载与生成图标可绘制对象的功能。
 *
 */

public class IconFactory {

    // IconFactory 池
    private static final ConcurrentHashMap<Integer, SoftReference<IconFactory>>
            cache = new ConcurrentHashMap<Integer, SoftReference<IconFactory>>(64);

    private Picture picture;
    /**
     * The color the picture was drawn in; 0 keeps the file's own colors.
     */
    private int color = 0;

    private RectF bounds;
    private RectF clipBounds = null;

    /**
     * IconFactory 构造器
     *
     * @param picture 图画类
     * @param bounds 矩面边框
     */
    IconFactory(Picture picture, RectF bounds)
    {
        this.picture = picture;
        this.bounds = bounds;
    }

    /**
     * 从池中获取或加载资源生成图标加工厂
     *
     * @param resources 资源管理对象
     * @param resId 资源编号
     * @param color 颜色
     *
     * @return 图标加工厂
     */
    public static IconFactory load(Resources resources, int resId, int color) {

        IconFactory iconFactory = get(resId);

        // The cache is keyed by resId only. A different color reloads and replaces the entry.
        if (iconFactory == null || iconFactory.color != color) {

            iconFactory = PictureLoader.load(resources, resId, color);
            iconFactory.color = color;

            // Lookup and store are separate steps, so two threads may both load the same resource.
            // The last store wins.
            put(resId, iconFactory);
        }

        return iconFactory;
    }

    public static IconDrawable loadDrawable(Resources resources, int resId, int color, int size) {

        IconFactory iconFactory = load(resources, resId, color);

        return iconFactory.createDrawable(size);
    }

    /**
     * 将 IconFactory 存入池
     *
     * @param resId 图标工厂编号
     * @param iconFactory 图标工厂
     */
    private static void put(int resId, IconFactory iconFactory) {
        synchronized (cache) {
            cache.put(Integer.valueOf(resId), new SoftReference<IconFactory>(iconFactory));
        }
    }

    /**
     * 从池中获取 IconFactory
     *
     * @param resId 图标工厂编号
     * @return 图标工厂
     */
    private static IconFactory get(int resId) {

        IconFactory iconFactory = null;

        // Soft references may be cleared under memory pressure. A cleared entry returns null and
        // causes a reload.
        synchronized (cache) {

            SoftReference<IconFactory> softRef = cache.get(resId);

            if (softRef != null) {
                iconFactory = softRef.get();
            }
        }

        return iconFactory;
    }

    /**
     * 获取一个图标可绘制对象
     *
     * @param size 尺寸
     */
    public IconDrawable createDrawable(int size) {
        // The same size is passed for width and height.
        return new IconDrawable(picture, size, size);
    }

    /**
     * 设置剪裁边框
     */
    void setClipBounds(RectF clipBounds) {
        this.clipBounds = clipBounds;
    }
}
