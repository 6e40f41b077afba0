/*
 * Builds the Glide request options used across the app: no animation, placeholder and error
 * drawables, and full disk caching, with an optional edge-anchored crop or a circle
 * transformation.
 */
package studio.syrovia.utils.glide;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gartator.app.R;

import java.security.MessageDigest;

public class GlideUtil {

    public static RequestOptions getMyOptions() {

        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .error(R.drawable.placeholder)
                .placeholder(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        return options;
    }

    public static RequestOptions topPostionCrop() {

        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .transform(new CustomCrop(0.0f, 0.0f) {
                    @Override
                    public void updateDiskCacheKey(MessageDigest messageDigest) {
                        messageDigest.update("studio.syrovia.utils.glide.GlideUtil.topPostionCrop".getBytes(Key.CHARSET));
                    }
                })
                .placeholder(R.drawable.retail_store_bw)
                .error(R.drawable.retail_store_bw)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        return options;
    }

    public static RequestOptions getCircleType() {

        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .placeholder(R.drawable.retail_store_bw)
                .transform(new CircleTransform() {
                    @Override
                    public void updateDiskCacheKey(MessageDigest messageDigest) {
                        messageDigest.update("studio.syrovia.utils.glide.GlideUtil.getCircleType".getBytes(Key.CHARSET));
                    }
                })
                .error(R.drawable.retail_store_bw)
                .diskCacheStrategy(DiskCacheStrategy.ALL);


        return options;
    }
}
