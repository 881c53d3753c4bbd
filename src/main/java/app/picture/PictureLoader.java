/*
 * Turns a raw SVG resource into an IconFactory by walking its XML with a pull parser and replaying
 * each path onto a Picture's recording canvas. The svg element has to come first: it starts the
 * recording at the viewBox size and shifts the origin so the viewBox's top-left corner lands at
 * 0,0. Path elements seen before it are skipped because no canvas exists yet. Every failure,
 * including a missing svg element, leaves as a PictureException, and the stream is closed in every
 * case.
 */
package app.picture;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.RectF;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

import svg.PathParser;

/**
 * App：图片加工厂
 *
 * Reads a raw SVG file (its viewBox, or width and height, and the fill and data of each path) into
 * a Picture of the viewBox size.
 */
class PictureLoader {

    /**
     * @param colour the colour every path is drawn in; 0 keeps each path's own fill
     * @throws PictureException when the file cannot be read
     */
    static IconFactory load(Resources resources, int resId, int colour) {
        InputStream in = null;
        try {
            in = resources.openRawResource(resId);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);

            Picture picture = new Picture();
            RectF bounds = null;
            Canvas canvas = null;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Only start tags matter; text, end tags and other events are passed over until the
            // document ends.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT;
                    event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("svg".equals(parser.getName())) {
                    bounds = readBounds(parser);
                    // The size rounds up so a fractional viewBox is not clipped: a width of 23.5
                    // records 24 px wide.
                    canvas = picture.beginRecording((int) Math.ceil(bounds.width()),
                            (int) Math.ceil(bounds.height()));
                    // Shifting by minus the viewBox origin puts the viewBox's corner at the
                    // picture's corner: with a viewBox of "10 10 20 20", a point at 10,10 draws at
                    // 0,0.
                    canvas.translate(-bounds.left, -bounds.top);
                } else if ("path".equals(parser.getName()) && canvas != null) {
                    int fill = colour;
                    if (fill == 0) {
                        // SVG fills black when a path names no fill
                        String value = parser.getAttributeValue(null, "fill");
                        fill = value == null ? Color.BLACK : Color.parseColor(value);
                    }
                    // The one Paint is reused for every path; only its colour changes between
                    // them.
                    paint.setColor(fill);
                    canvas.drawPath(PathParser.parse(parser.getAttributeValue(null, "d")), paint);
                }
            }
            if (canvas == null) {
                throw new IllegalArgumentException("No svg element in resource " + resId);
            }
            picture.endRecording();
            // The factory's rectangle starts at 0,0 because the recording has already removed the
            // viewBox offset.
            return new IconFactory(picture, new RectF(0, 0, bounds.width(), bounds.height()));
        } catch (Exception e) {
            throw new PictureException(e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The viewBox "minX minY width height", else width and height from the origin.
     */
    private static RectF readBounds(XmlPullParser parser) {
        String viewBox = parser.getAttributeValue(null, "viewBox");
        if (viewBox != null) {
            // Values may be split by spaces, commas or both, so "0,0 24 24" gives four parts;
            // fewer than four make the indexing throw, which load reports as a PictureException.
            String[] v = viewBox.trim().split("[\\s,]+");
            float left = Float.parseFloat(v[0]);
            float top = Float.parseFloat(v[1]);
            return new RectF(left, top, left + Float.parseFloat(v[2]), top + Float.parseFloat(v[3]));
        }
        return new RectF(0, 0, size(parser.getAttributeValue(null, "width")),
                size(parser.getAttributeValue(null, "height")));
    }

    private static float size(String value) {
        // Only a px suffix is removed: "24px" reads as 24, while any other unit fails to parse and
        // ends the load with a PictureException.
        return Float.parseFloat(value.replace("px", "").trim());
    }
}
