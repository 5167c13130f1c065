/*
 * Parses an SVG string with a pull parser, replays each supported element onto a Canvas recording
 * into a Picture, and returns it wrapped in SVG, or null on failure. A stack of Style objects
 * follows the element nesting: each start tag pushes one that inherits from the innermost open
 * element, and each end tag pops it. Canvas save and restore follow the same nesting, so every
 * element draws under all the transforms of its ancestors. Text is collected across TEXT events
 * and drawn at its end tag, and its mapped position goes into a static list that getPoint exposes.
 */
package com.synetec.handscannerupdate.market.svg;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RectF;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 爆炸图 SVG 解析：把 path/line/rect/circle/ellipse/polyline/polygon/text 画到 Picture 上，
 * 并记录每个文字标注（配件序号）的位置，供点击命中用（getPoint）
 */
public class SVGParser {

    /**
     * This list is static, so all callers share it; getPoint hands out this same list, and its
     * contents are replaced when the next parse starts.
     */
    private static final ArrayList<SvgPointBean> points = new ArrayList<>();
    /**
     * Matches signed decimals with an optional exponent, so "10,-2.5e1 .5" yields 10, -25 and 0.5,
     * and commas or spaces act only as separators.
     */
    private static final Pattern NUMBER = Pattern.compile("[-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?");

    public static ArrayList<SvgPointBean> getPoint() {
        return points;
    }

    public static void clearPointData() {
        points.clear();
    }

    /**
     * 解析失败返回 null
     */
    public static SVG getSVGFromString(String svgData) {
        // Null input returns before the list is cleared, so the points from the previous parse
        // remain.
        if (svgData == null) return null;
        try {
            points.clear();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(svgData));
            Picture picture = new Picture();
            Canvas canvas = null;
            ArrayList<Style> styles = new ArrayList<>();
            Style textStyle = null;
            float textX = 0, textY = 0;
            StringBuilder text = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    // A style is pushed for every start tag, including unsupported ones and any
                    // before the root, so the pop at each end tag always removes the matching
                    // entry.
                    Style style = new Style(styles.isEmpty() ? null : styles.get(styles.size() - 1), parser);
                    if ("svg".equals(tag)) {
                        float[] box = numbers(parser.getAttributeValue(null, "viewBox"));
                        // Size comes from the viewBox only when it has exactly four numbers;
                        // otherwise width and height are used, with 1000 as the fallback, and
                        // "100px" reads as 100.
                        float w = box.length == 4 ? box[2] : number(parser.getAttributeValue(null, "width"), 1000);
                        float h = box.length == 4 ? box[3] : number(parser.getAttributeValue(null, "height"), 1000);
                        canvas = picture.beginRecording((int) Math.ceil(w), (int) Math.ceil(h));
                        // For viewBox "10 20 300 150", a 300 by 150 picture is recorded and
                        // shifted by (-10,-20) so the box origin lands at 0,0; this happens before
                        // the save below, so no restore undoes it.
                        if (box.length == 4) canvas.translate(-box[0], -box[1]);
                    }
                    styles.add(style);
                    // Elements that appear before the svg root get a style but are neither saved
                    // nor drawn.
                    if (canvas == null) continue;
                    canvas.save();
                    canvas.concat(transform(parser.getAttributeValue(null, "transform")));
                    // A text start only records its style and position, because its characters
                    // arrive in later TEXT events.
                    if ("text".equals(tag)) {
                        textStyle = style;
                        textX = number(parser.getAttributeValue(null, "x"), 0);
                        textY = number(parser.getAttributeValue(null, "y"), 0);
                        text = new StringBuilder();
                    } else {
                        drawShape(canvas, tag, parser, style);
                    }
                } else if (event == XmlPullParser.TEXT && text != null) {
                    // Characters inside nested elements of a text element are appended too, since
                    // text stays non-null until the text end tag.
                    text.append(parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    if ("text".equals(parser.getName()) && text != null && canvas != null) {
                        String value = text.toString().trim();
                        Paint paint = textStyle.fillPaint();
                        paint.setTextSize(textStyle.fontSize);
                        canvas.drawText(value, textX, textY, paint);
                        float[] p = {textX, textY};
                        // The anchor is mapped through the current matrix, which holds the viewBox
                        // shift plus every enclosing transform, so the stored x and y are in
                        // picture coordinates; the width from measureText is in the element's own
                        // units and is not mapped.
                        canvas.getMatrix().mapPoints(p);
                        points.add(new SvgPointBean(p[0], paint.measureText(value), p[1], value, textStyle.fontSize));
                        text = null;
                    }
                    if (!styles.isEmpty()) styles.remove(styles.size() - 1);
                    // The svg end tag skips restore, because the root's translation was applied
                    // outside a save.
                    if (canvas != null && !"svg".equals(parser.getName())) canvas.restore();
                }
            }
            // Input with no svg element returns null.
            if (canvas == null) return null;
            picture.endRecording();
            return new SVG(picture);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds one Path for the tag and draws it; unknown tags return without drawing, and missing
     * coordinates read as 0 through attr.
     */
    private static void drawShape(Canvas canvas, String tag, XmlPullParser parser, Style style) {
        Path path = new Path();
        switch (tag) {
            case "path":
                path = parsePath(parser.getAttributeValue(null, "d"));
                break;
            case "line":
                path.moveTo(attr(parser, "x1"), attr(parser, "y1"));
                path.lineTo(attr(parser, "x2"), attr(parser, "y2"));
                break;
            case "rect":
                // For x=5, y=5, width=10 and height=20, the rectangle runs from (5,5) to (15,25).
                path.addRect(new RectF(attr(parser, "x"), attr(parser, "y"), attr(parser, "x") + attr(parser, "width"), attr(parser, "y") + attr(parser, "height")), Path.Direction.CW);
                break;
            case "circle":
                path.addCircle(attr(parser, "cx"), attr(parser, "cy"), attr(parser, "r"), Path.Direction.CW);
                break;
            case "ellipse":
                path.addOval(new RectF(attr(parser, "cx") - attr(parser, "rx"), attr(parser, "cy") - attr(parser, "ry"), attr(parser, "cx") + attr(parser, "rx"), attr(parser, "cy") + attr(parser, "ry")), Path.Direction.CW);
                break;
            case "polyline":
            case "polygon":
                float[] p = numbers(parser.getAttributeValue(null, "points"));
                // Coordinates are taken in pairs, and an odd trailing number is ignored, so "0,0
                // 10,0 10,10" moves to the origin and then draws two lines.
                for (int i = 0; i + 1 < p.length; i += 2) {
                    if (i == 0) path.moveTo(p[i], p[i + 1]);
                    else path.lineTo(p[i], p[i + 1]);
                }
                if ("polygon".equals(tag)) path.close();
                break;
            default:
                return;
        }
        // A line is never filled because it encloses no area; the fill is drawn before the stroke
        // so the outline lies on top.
        if (style.fill != null && !"line".equals(tag)) canvas.drawPath(path, style.fillPaint());
        if (style.stroke != null) canvas.drawPath(path, style.strokePaint());
    }

    /**
     * 路径命令 M L H V C S Q T Z（大小写均可），圆弧 A 按直线连到终点
     */
    private static Path parsePath(String d) {
        Path path = new Path();
        if (d == null) return path;
        // Each match is a command letter plus the run of text up to the next letter, which holds
        // that command's numbers.
        Matcher m = Pattern.compile("([MmLlHhVvCcSsQqTtAaZz])([^MmLlHhVvCcSsQqTtAaZz]*)").matcher(d);
        float x = 0, y = 0, startX = 0, startY = 0, ctrlX = 0, ctrlY = 0;
        char last = ' ';
        while (m.find()) {
            char cmd = m.group(1).charAt(0);
            float[] a = numbers(m.group(2));
            boolean rel = Character.isLowerCase(cmd);
            char c = Character.toUpperCase(cmd);
            // step is the number of values each repetition of a command uses, so "L 0 0 10 10"
            // draws two lines; after the first pair, further pairs of M are drawn as lines.
            int step = c == 'M' || c == 'L' || c == 'T' ? 2 : c == 'H' || c == 'V' ? 1 : c == 'C' ? 6 : c == 'S' || c == 'Q' ? 4 : c == 'A' ? 7 : 0;
            if (c == 'Z') {
                path.close();
                // After a close, the current point returns to the start of the subpath, so
                // relative commands that follow are measured from there.
                x = startX;
                y = startY;
                last = c;
                continue;
            }
            // Trailing numbers too few to fill a whole group are dropped.
            for (int i = 0; i + step <= a.length && step > 0; i += step) {
                // The relative offset is taken again on each repetition, so "l 5 0 5 0" ends 10
                // units to the right.
                float ox = rel ? x : 0, oy = rel ? y : 0;
                switch (c) {
                    case 'M':
                        if (i == 0) {
                            path.moveTo(x = a[i] + ox, y = a[i + 1] + oy);
                            startX = x;
                            startY = y;
                        } else path.lineTo(x = a[i] + ox, y = a[i + 1] + oy);
                        break;
                    case 'L':
                        path.lineTo(x = a[i] + ox, y = a[i + 1] + oy);
                        break;
                    case 'H':
                        path.lineTo(x = a[i] + ox, y);
                        break;
                    case 'V':
                        path.lineTo(x, y = a[i] + oy);
                        break;
                    case 'C':
                        path.cubicTo(a[i] + ox, a[i + 1] + oy, ctrlX = a[i + 2] + ox, ctrlY = a[i + 3] + oy, x = a[i + 4] + ox, y = a[i + 5] + oy);
                        break;
                    case 'S': {
                        boolean smooth = last == 'C' || last == 'S';
                        // The first control point mirrors the previous second control point about
                        // the current point: at (10,10) with a previous control of (8,6), it is
                        // (12,14); after any other command, the current point is used.
                        float c1x = smooth ? 2 * x - ctrlX : x, c1y = smooth ? 2 * y - ctrlY : y;
                        path.cubicTo(c1x, c1y, ctrlX = a[i] + ox, ctrlY = a[i + 1] + oy, x = a[i + 2] + ox, y = a[i + 3] + oy);
                        break;
                    }
                    case 'Q':
                        path.quadTo(ctrlX = a[i] + ox, ctrlY = a[i + 1] + oy, x = a[i + 2] + ox, y = a[i + 3] + oy);
                        break;
                    case 'T': {
                        boolean smooth = last == 'Q' || last == 'T';
                        // The mirrored control is stored back, so a following T mirrors this one
                        // in turn.
                        ctrlX = smooth ? 2 * x - ctrlX : x;
                        ctrlY = smooth ? 2 * y - ctrlY : y;
                        path.quadTo(ctrlX, ctrlY, x = a[i] + ox, y = a[i + 1] + oy);
                        break;
                    }
                    case 'A':
                        // Only the arc's last two values, its end point at offsets 5 and 6, are
                        // used.
                        path.lineTo(x = a[i + 5] + ox, y = a[i + 6] + oy);
                        break;
                }
                // last is set on every repetition, and S and T read it to decide whether to
                // mirror.
                last = c;
            }
        }
        return path;
    }

    /**
     * transform 属性：matrix、translate、scale、rotate
     */
    private static Matrix transform(String value) {
        Matrix matrix = new Matrix();
        if (value == null) return matrix;
        // Functions are read left to right, and preConcat makes the leftmost one outermost, so
        // "translate(10,0) scale(2)" maps (1,0) to (12,0).
        Matcher m = Pattern.compile("(matrix|translate|scale|rotate)\\s*\\(([^)]*)\\)").matcher(value);
        while (m.find()) {
            float[] a = numbers(m.group(2));
            Matrix t = new Matrix();
            switch (m.group(1)) {
                case "matrix":
                    // The six SVG values are given column by column, while setValues takes a 3x3
                    // matrix row by row, hence the reordering; any count other than six leaves the
                    // identity.
                    if (a.length == 6) t.setValues(new float[]{a[0], a[2], a[4], a[1], a[3], a[5], 0, 0, 1});
                    break;
                case "translate":
                    if (a.length > 0) t.setTranslate(a[0], a.length > 1 ? a[1] : 0);
                    break;
                case "scale":
                    if (a.length > 0) t.setScale(a[0], a.length > 1 ? a[1] : a[0]);
                    break;
                case "rotate":
                    // The angle is in degrees, and the rotation is about the origin unless both a
                    // centre x and a centre y are given.
                    if (a.length > 0) t.setRotate(a[0], a.length > 2 ? a[1] : 0, a.length > 2 ? a[2] : 0);
                    break;
            }
            matrix.preConcat(t);
        }
        return matrix;
    }

    private static float attr(XmlPullParser parser, String name) {
        return number(parser.getAttributeValue(null, name), 0);
    }

    private static float number(String value, float def) {
        float[] n = numbers(value);
        // Returns the first number found, or def when there is none, so "12px" gives 12.
        return n.length > 0 ? n[0] : def;
    }

    private static float[] numbers(String value) {
        if (value == null) return new float[0];
        ArrayList<Float> list = new ArrayList<>();
        Matcher m = NUMBER.matcher(value);
        while (m.find()) list.add(Float.parseFloat(m.group()));
        float[] result = new float[list.size()];
        for (int i = 0; i < result.length; i++) result[i] = list.get(i);
        return result;
    }

    /**
     * 元素的填充、描边和字号，未设置的继承父元素（根元素默认黑色填充、无描边、字号 12）
     */
    private static class Style {
        /**
         * A null fill or stroke means that part is not painted.
         */
        Integer fill = Color.BLACK, stroke;
        float strokeWidth = 1, fontSize = 12;

        Style(Style parent, XmlPullParser parser) {
            if (parent != null) {
                fill = parent.fill;
                stroke = parent.stroke;
                strokeWidth = parent.strokeWidth;
                fontSize = parent.fontSize;
            }
            apply("fill", parser.getAttributeValue(null, "fill"));
            apply("stroke", parser.getAttributeValue(null, "stroke"));
            apply("stroke-width", parser.getAttributeValue(null, "stroke-width"));
            apply("font-size", parser.getAttributeValue(null, "font-size"));
            String css = parser.getAttributeValue(null, "style");
            // The style attribute is applied after the plain attributes, so with fill="red" and
            // style="fill:blue" the fill is blue; entries that don't split into exactly one name
            // and one value, such as an empty piece after a trailing semicolon, are skipped.
            if (css != null) {
                for (String item : css.split(";")) {
                    String[] kv = item.split(":");
                    if (kv.length == 2) apply(kv[0].trim(), kv[1].trim());
                }
            }
        }

        private void apply(String name, String value) {
            if (value == null) return;
            switch (name) {
                case "fill":
                    fill = color(value);
                    break;
                case "stroke":
                    stroke = color(value);
                    break;
                case "stroke-width":
                    // A width or font size with no number keeps the inherited value.
                    strokeWidth = number(value, strokeWidth);
                    break;
                case "font-size":
                    fontSize = number(value, fontSize);
                    break;
            }
        }

        private static Integer color(String value) {
            if ("none".equals(value)) return null;
            try {
                if (value.startsWith("#") && value.length() == 4) {
                    // Short hex is expanded digit by digit, so #f0a becomes #ff00aa.
                    value = "#" + value.charAt(1) + value.charAt(1) + value.charAt(2) + value.charAt(2) + value.charAt(3) + value.charAt(3);
                }
                if (value.startsWith("rgb")) {
                    float[] c = numbers(value);
                    // Only the first three numbers are read; with fewer, the exception falls into
                    // the catch, and as with an unknown colour name, the result is black.
                    return Color.rgb((int) c[0], (int) c[1], (int) c[2]);
                }
                return Color.parseColor(value);
            } catch (Exception e) {
                return Color.BLACK;
            }
        }

        Paint fillPaint() {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            // Text with fill "none" is still drawn, in black, because only drawShape checks fill
            // for null.
            paint.setColor(fill != null ? fill : Color.BLACK);
            return paint;
        }

        Paint strokePaint() {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            // The stroke colour is unboxed here, so this must only be called when stroke is set,
            // as drawShape checks first.
            paint.setColor(stroke);
            paint.setStrokeWidth(strokeWidth);
            return paint;
        }
    }
}
