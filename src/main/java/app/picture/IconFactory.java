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
     * A density of 0 means nothing is cached yet, so the first load with a real density always
     * fills the cache.
     */
    private int density = 0;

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
     * @param density 密度
     *
     * @return 图标加工厂
     */
    public static IconFactory load(Resources resources, int resId, int density) {

        IconFactory iconFactory = get(resId);

        // The cache is keyed by resId only. A different density reloads and replaces the entry.
        if (iconFactory == null || iconFactory.density != density) {

            iconFactory = PictureLoader.load(resources, resId, density);
            iconFactory.density = density;

            // Lookup and store are separate steps, so two threads may both load the same resource.
            // The last store wins.
            put(resId, iconFactory);
        }

        return iconFactory;
    }

    public static IconDrawable loadDrawable(Resources resources, int resId, int density, int bitmapId) {

        IconFactory iconFactory = load(resources, resId, density);
        IconDrawable iconDrawable = iconFactory.createDrawable(bitmapId);

        return iconDrawable;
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
     * @param id 可绘制对象编号
     */
    public IconDrawable createDrawable(int id) {
        // The same id is passed for both drawable arguments.
        return new IconDrawable(picture, id, id);
    }

    /**
     * 设置剪裁边框
     */
    void setClipBounds(RectF clipBounds) {
        this.clipBounds = clipBounds;
    }
}
