package com.renvenix.golo3.six.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * <P>
 * 图片加载工具类
 * </p>
 */
public class ImageLoader {

	/**
	 * A holder class, so the single instance is created on the first getInstance call, and class
	 * initialisation makes that thread-safe.
	 */
	private static class Instance {
		static ImageLoader loder = new ImageLoader();
	}

	/**
	 * Unique way to get ImageLoader.
	 */
	public static ImageLoader getInstance() {
		return Instance.loder;
	}

	private ImageLoader() {
	}

	/**
	 * Clears the memory cache used internally to improve performance.
	 */
	public void clearMemoryCache(Context context) {
		Glide.get(context).clearMemory();
	}

	/**
	 * Displays an image according to the arguments. Be aware that this method
	 * work asynchronously.
	 *
	 * @param imageLoadUrl
	 *            full path of image URI
	 * @param imageViewOject
	 *            {@link ImageView} which the bitmap will be displayed on
	 * @param defaultImg
	 *            resource shown while the image is loading
	 * @param loadingimg
	 *            resource shown when the image fails to load
	 */
	public void loadImg(String imageLoadUrl, ImageView imageViewOject, int defaultImg,
			int loadingimg, Context context) {
		// A null URL is replaced before loading so the request builder never receives null.
		if (imageLoadUrl == null) {
			imageLoadUrl = "";
		}
		// If the activity is finishing or destroyed, the method returns without loading, and the
		// view keeps its current content.
		RequestManager manager = getManager(context);
        if (manager == null) {
			return;
		}
		// The fade lasts 200 ms. The placeholder shows during the load and loadingimg shows on
		// failure, the reverse of what the parameter names suggest.
		manager.load(imageLoadUrl).crossFade(200).centerCrop().error(loadingimg)
				.placeholder(defaultImg).into(imageViewOject);
	}

	/**
	 * Displays an image according to the arguments. Be aware that this method
	 * work asynchronously.
	 *
	 * @param imageLoadUrl
	 *            full path of image URI
	 * @param imageViewOject
	 *            {@link ImageView} which the bitmap will be displayed on
	 * @param defaultImg
	 *            resource shown while the image is loading
	 * @param loadingimg
	 *            resource shown when the image fails to load
	 */
	public void loadImg(String imageLoadUrl, ImageView imageViewOject, int defaultImg,
			int loadingimg, Context context, int width, int height) {
		if (imageLoadUrl == null) {
			imageLoadUrl = "";
		}
		RequestManager manager = getManager(context);
		if (manager == null) {
			return;
		}
		// The image is decoded at width x height pixels, then center-cropped to that size.
		manager.load(imageLoadUrl).override(width, height).crossFade(200).centerCrop()
				.error(loadingimg).placeholder(defaultImg).into(imageViewOject);
	}

	/**
	 * Displays an image according to the arguments. Be aware that this method
	 * work asynchronously.
	 *
	 * @param imageLoadUrl
	 *            full path of image URI
	 * @param imageViewOject
	 *            {@link ImageView} which the bitmap will be displayed on
	 * @param defaultImg
	 *            resource shown while the image is loading
	 * @param loadingimg
	 *            resource shown when the image fails to load
	 */
	public void loadImgForCenterCrop(String imageLoadUrl, ImageView imageViewOject, int defaultImg,
			int loadingimg, Context context) {
		if (imageLoadUrl == null) {
			imageLoadUrl = "";
		}
		RequestManager manager = getManager(context);
		if (manager == null) {
			return;
		}
		// SOURCE caches the downloaded original instead of the cropped result, so other sizes of
		// the same URL can reuse it. The fade uses the default duration.
		manager.load(imageLoadUrl).crossFade().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.placeholder(defaultImg).error(loadingimg).into(imageViewOject);
	}

	/**
	 * Displays an image according to the arguments. Be aware that this method
	 * work asynchronously.
	 *
	 * @param imageLoadUrl
	 *            full path of image URI
	 * @param imageViewOject
	 *            {@link ImageView} which the bitmap will be displayed on
	 */
	public void loadImg(String imageLoadUrl, ImageView imageViewOject, Context context) {
		if (imageLoadUrl == null) {
			imageLoadUrl = "";
		}
		RequestManager manager = getManager(context);
		if (manager == null) {
			return;
		}
		// There is no placeholder or error image, so the view shows nothing new until the load
		// succeeds.
		manager.load(imageLoadUrl).crossFade(200).centerCrop().into(imageViewOject);
	}

	/**
	 * Displays an image according to the arguments. Be aware that this method
	 * work asynchronously.
	 *
	 * @param imageLoadUrl
	 *            full path of image URI
	 * @param imageViewOject
	 *            {@link ImageView} which the bitmap will be displayed on
	 */
	public void loadImgFitCenter(String imageLoadUrl, ImageView imageViewOject, Context context) {
		if (imageLoadUrl == null) {
			imageLoadUrl = "";
		}
		RequestManager manager = getManager(context);
		if (manager == null) {
			return;
		}
		// fitCenter scales the whole image to fit inside the view, while the other methods crop
		// it.
		manager.load(imageLoadUrl).crossFade(200).fitCenter().into(imageViewOject);
	}

	/**
	 * Displays an image according to the arguments. Be aware that this method
	 * work asynchronously.
	 *
	 * @param imageLoadUrl
	 *            full path of image URI
	 * @param imageViewOject
	 *            {@link ImageView} which the bitmap will be displayed on
	 */
	public void loadImg(String imageLoadUrl, ImageView imageViewOject, Context context, int width,
			int height) {
		if (imageLoadUrl == null) {
			imageLoadUrl = "";
		}
		RequestManager manager = getManager(context);
		if (manager == null) {
			return;
		}
		manager.load(imageLoadUrl).override(width, height).crossFade(200).centerCrop()
				.into(imageViewOject);
	}

	/**
	 * 获取剪切固定尺寸的图片
	 *
	 * @param imageLoadUrl
	 * @param imageView
	 * @param defaultImg
	 * @param loadingimg
	 * @param context
	 * @param width
	 * @param height
	 */
	public void loadCropImg(String imageLoadUrl, ImageView imageView, int defaultImg,
			int loadingimg, Context context, int width, int height) {
		if (imageLoadUrl == null) {
			imageLoadUrl = "";
		}
		RequestManager manager = getManager(context);
		if (manager == null) {
			return;
		}
		manager.load(imageLoadUrl).crossFade(200).centerCrop().error(loadingimg)
				.placeholder(defaultImg).override(width, height).into(imageView);
	}

	/**
	 * padding is passed as the corner radius in pixels, with zero margin, so the image gets
	 * rounded corners.
	 */
	public void loadImgCicle(String imageLoadUrl, int defaultImg, int loadingimg,
			ImageView imageViewOject, Context context, int padding) {
		if (imageLoadUrl == null) {
			imageLoadUrl = "";
		}
		RequestManager manager = getManager(context);
		if (manager == null) {
			return;
		}
		manager.load(imageLoadUrl).crossFade(200).centerCrop().error(loadingimg)
				.placeholder(defaultImg)
				.bitmapTransform(new RoundedCornersTransformation(context, padding, 0))
				.into(imageViewOject);
	}

	/**
	 * 加载资源图片
	 *
	 * @param imageLoadUrl
	 *            resource id of the image
	 * @param imageViewOject
	 *            {@link ImageView} which the bitmap will be displayed on
	 * @param context
	 *            Context
	 */
	public void loadSrcImage(int imageLoadUrl, ImageView imageViewOject, Context context) {
		RequestManager manager = getManager(context);
		if (manager == null) {
			return;
		}
		manager.load(imageLoadUrl).into(imageViewOject);
	}

	/**
	 * 生命周期：页面已结束或已销毁时返回null
	 *
	 * @param context
	 * @return
	 */
	private RequestManager getManager(Context context) {
		// Activity contexts are checked for lifecycle so Glide never starts a request on a
		// finished page.
		if (context instanceof Activity) {
			// isDestroyed exists only from API 17; older devices check isFinishing alone.
			boolean isDestroy = Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed();
			if (((Activity) context).isFinishing() || isDestroy) {
				return null;
			}
			return Glide.with((Activity) context);
		} else if (context instanceof FragmentActivity) {
			boolean isDestroy = Build.VERSION.SDK_INT >= 17
					&& ((FragmentActivity) context).isDestroyed();
			if (((FragmentActivity) context).isFinishing() || isDestroy) {
				return null;
			}
			return Glide.with((FragmentActivity) context);
		} else {
			// Any other context, such as the application context, is used with no lifecycle check.
			return Glide.with(context);
		}
	}

	// 加载动画的gif
	public void loadGif(Context context, int resourceId, ImageView imageView) {
		RequestManager manager = getManager(context);
		if(manager == null){
			return;
		}
		manager.load(resourceId)
				.asGif()
				.into(imageView);
	}

	/**
	 * Asynchronously loads the given url as a bitmap into the target.
	 *
	 * @param context
	 *            A context that can be used to get the
	 *            {@link com.bumptech.glide.RequestManager}
	 * @param url
	 *            The image url
	 * @param target
	 *            The target to load the image into
	 */
	public void loadAsBitmap(Context context, String url, ImageView target) {
		RequestManager manager = getManager(context);
		if(manager == null){
			return;
		}
		// asBitmap decodes a still image, so an animated GIF shows only its first frame.
		manager.load(url).asBitmap().into(target);

	}


	/**
	 * Displays a thumbnail of the image first, then the full-size image.
	 * @param context
	 * @param url
	 * @param imageViewOject
	 * @param scale
	 *            size multiplier of the thumbnail
	 */
	public void loadImage4Thum(Context context, String url, ImageView imageViewOject, float scale){
		RequestManager manager = getManager(context);
		if(manager == null){
			return;
		}
		// The thumbnail is the same URL loaded at scale times the size. For example, 0.1 shows a
		// tenth-size preview until the full image arrives.
		manager.load(url)
				.thumbnail(scale)
				.into(imageViewOject);
	}

	public void loadRes4CentCrop(Context context, int resId, ImageView imageViewOject) {
		RequestManager manager = getManager(context);
		if(manager == null){
			return;
		}
		manager.load(resId).centerCrop().into(imageViewOject);
	}

	public void loadImgNoConfig(Context context, String imageUrl, ImageView imageViewOject) {
		RequestManager manager = getManager(context);
		if(manager == null){
			return;
		}
		// Uses Glide defaults: no crop, fade, placeholder or error image.
		manager.load(imageUrl)
				.into(imageViewOject);
	}
	
}
