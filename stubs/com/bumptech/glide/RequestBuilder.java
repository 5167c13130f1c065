// Stand-in for com.bumptech.glide.RequestBuilder (Glide): loads a file, content uri or resource into its target; there is no network here, so a web URL fails quietly.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class RequestBuilder<TranscodeType> {
    private final RequestManager manager;
    private final Context context;
    private final int as;
    private final RequestOptions options = new RequestOptions();
    private Object model;
    private RequestBuilder<TranscodeType> thumbnail;
    private RequestListener<TranscodeType> listener;

    static final int AS_DRAWABLE = 0, AS_BITMAP = 1, AS_FILE = 2;

    RequestBuilder(RequestManager manager, Context context, int as) {
        this.manager = manager;
        this.context = context;
        this.as = as;
    }

    public RequestBuilder<TranscodeType> load(String string) {
        model = string;
        return this;
    }

    public RequestBuilder<TranscodeType> load(Integer resourceId) {
        model = resourceId;
        return this;
    }

    public RequestBuilder<TranscodeType> apply(RequestOptions requestOptions) {
        options.apply(requestOptions);
        return this;
    }

    public RequestBuilder<TranscodeType> placeholder(int resourceId) {
        options.placeholder(resourceId);
        return this;
    }

    public RequestBuilder<TranscodeType> error(int resourceId) {
        options.error(resourceId);
        return this;
    }

    public RequestBuilder<TranscodeType> centerCrop() {
        options.centerCrop();
        return this;
    }

    public RequestBuilder<TranscodeType> optionalTransform(Transformation<Bitmap> transformation) {
        options.optionalTransform(transformation);
        return this;
    }

    /**
     * The transition is ignored, so images appear with no fade, unlike Glide, which runs the given
     * transition.
     */
    public RequestBuilder<TranscodeType> transition(DrawableTransitionOptions transitionOptions) {
        return this;
    }

    /** A smaller copy first: the full image comes right after, so nothing is gained here. */
    public RequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        return this;
    }

    /** Shown first, and kept when the main load fails with no error drawable. */
    public RequestBuilder<TranscodeType> thumbnail(RequestBuilder<TranscodeType> thumbnailRequest) {
        thumbnail = thumbnailRequest;
        return this;
    }

    public RequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        listener = requestListener;
        return this;
    }

    public Target<TranscodeType> into(ImageView view) {
        // Sizes are read at call time, so a view not yet laid out gives 0; Glide instead waits for
        // layout to learn the target's size.
        int w = options.overrideWidth > 0 ? options.overrideWidth : view.getWidth();
        int h = options.overrideHeight > 0 ? options.overrideHeight : view.getHeight();
        return into(new ImageViewTarget<>(view), view, w, h);
    }

    public <Y extends Target<TranscodeType>> Y into(Y target) {
        // Only the override sizes, 0 when unset, are used and the target's getSize is not called,
        // whereas Glide takes the size from the target.
        return into(target, target, options.overrideWidth, options.overrideHeight);
    }

    public Target<TranscodeType> preload() {
        return into(new CustomTarget<TranscodeType>() {
            @Override
            public void onResourceReady(TranscodeType resource, com.bumptech.glide.request.transition.Transition<? super TranscodeType> transition) {
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    private <Y extends Target<TranscodeType>> Y into(Y target, Object key, int width, int height) {
        target.onLoadStarted(drawable(options.placeholderId));
        manager.enqueue(key, () -> {
            if (thumbnail != null) thumbnail.deliver(target, width, height, true);
            deliver(target, width, height, false);
        });
        return target;
    }

    @SuppressWarnings("unchecked")
    private void deliver(Target<TranscodeType> target, int width, int height, boolean isThumbnail) {
        TranscodeType resource;
        try {
            resource = (TranscodeType) decode(width, height);
        } catch (IOException | RuntimeException e) {
            if (listener != null && listener.onLoadFailed(e, model, target, true)) return;
            Drawable error = drawable(options.errorId != 0 ? options.errorId : options.placeholderId);
            if (!isThumbnail && (error != null || thumbnail == null)) target.onLoadFailed(error);
            return;
        }
        // isFirstResource is always true here, even after a thumbnail was shown; Glide passes
        // false for a resource that follows one already set.
        if (listener != null && listener.onResourceReady(resource, model, target, true)) return;
        target.onResourceReady(resource, null);
    }

    private Object decode(int width, int height) throws IOException {
        if (model == null) throw new FileNotFoundException("no model");
        if (model instanceof Integer) {
            Drawable d = context.getResources().getDrawable((Integer) model, context.getTheme());
            if (as == AS_DRAWABLE && (options.transformation == null || !(d instanceof BitmapDrawable))) return d;
            Bitmap b;
            if (d instanceof BitmapDrawable) {
                b = ((BitmapDrawable) d).getBitmap();
            } else {
                b = Bitmap.createBitmap(Math.max(1, d.getIntrinsicWidth()), Math.max(1, d.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
                d.setBounds(0, 0, b.getWidth(), b.getHeight());
                d.draw(new Canvas(b));
            }
            return result(b, width, height);
        }
        String s = (String) model;
        if (s.startsWith("http://") || s.startsWith("https://")) throw new IOException("no network: " + s);
        Uri uri = Uri.parse(s);
        String path = "file".equals(uri.getScheme()) ? uri.getPath() : s;
        if (as == AS_FILE) {
            File f = new File(path);
            if (!f.isFile()) throw new FileNotFoundException(path);
            return f;
        }
        // Bitmaps are decoded at full size, and width and height reach only the transformation,
        // while Glide downsamples to the target size.
        Bitmap bitmap;
        if (uri.getScheme() != null && !"file".equals(uri.getScheme())) {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } else {
            bitmap = BitmapFactory.decodeFile(path);
        }
        if (bitmap == null) throw new IOException("cannot decode " + s);
        return result(bitmap, width, height);
    }

    private Object result(Bitmap bitmap, int width, int height) {
        if (options.transformation != null) bitmap = options.transformation.transform(context, bitmap, width, height);
        return as == AS_BITMAP ? bitmap : new BitmapDrawable(context.getResources(), bitmap);
    }

    private Drawable drawable(int resourceId) {
        return resourceId == 0 ? null : context.getResources().getDrawable(resourceId, context.getTheme());
    }
}
