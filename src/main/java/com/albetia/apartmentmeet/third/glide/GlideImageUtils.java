/*
 * Loads images into ImageViews with Glide through a shared instance from getInstance. Each loader
 * builds its request only when called on the main thread, uses R.drawable.default_img as the
 * placeholder when the default id is 0, and prints but swallows any exception. Builder collects a
 * GlideImageParam and hands it to loadImage(GlideImageParam), which picks the rectangle, round or
 * circle loader by the param's shape. The overloads with explicit arguments can be called directly
 * instead. lookBigImage opens ImageBrowerActivity for a list of images.
 */
package com.albetia.apartmentmeet.third.glide;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.ui.ImageBrowerActivity;
import com.albetia.hhbaseutils.imp.HHSmallBigImageImp;

import java.util.ArrayList;

/**
 * 使用Glide加载图片用到的工具类
 */

public class GlideImageUtils {
	/**
	 * Created lazily on the first getInstance call and reused afterwards; the class holds no other
	 * state.
	 */
	private static GlideImageUtils imageUtils;



	public static GlideImageUtils getInstance() {
		if (null == imageUtils) {
			imageUtils = new GlideImageUtils();
		}
		return imageUtils;
	}

	/**
	 * Pauses Glide requests for the given context; a call off the main thread does nothing.
	 */
	public void pauseRequests(Context activity){
		//这个方法可以暂时暂停request加载，避免加载不必要的资源
		if (Util.isOnMainThread()) {
			Glide.with(activity).pauseRequests();
		}
	}

	/**
	 * 矩形图片的加载的统一方法
	 * @param context 内容上下文，一般传递自己的Activity.this
	 * @param defaultImageId  默认图片的id
	 * @param imagePath   从网络端获取的路径
	 * @param imageView  加载将要显示图片的控件
	 */
	public void loadImage(Context context, int defaultImageId, String imagePath, ImageView imageView) {
		try {
			// Off the main thread the call is ignored with no callback, so callers must be on the
			// UI thread to see an image.
			if (Util.isOnMainThread()) {
				// 创造RequestOption对象，对图片加载过程中进行必要的配置
				RequestOptions options = new RequestOptions();
				// 配置出错的时候显示的图片
				options.error(defaultImageId > 0 ? defaultImageId : R.drawable.default_img);
				// 配置让图片的缩放类型,默认是fitCenter
				options.centerCrop();
				// 健壮性处理，当defaultImageId不大于0的时候，指定项目默认图片
				options.placeholder(defaultImageId > 0 ? defaultImageId : R.drawable.default_img);

				// The error and placeholder images both fall back to R.drawable.default_img when
				// defaultImageId is 0 or negative; into starts the request for imageView.
				Glide.with(context).load(imagePath).apply(options).into(imageView);
			}
		} catch (Exception e) {
		//对于图片加载这个可能会抛出异常
			e.printStackTrace();
		}
	}

	/**
	 * 圆角矩形图片的加载
	 * @param context 内容上下文，一般传递自己的Activity.this
	 * @param defaultImageId  默认图片的id
	 * @param imageURL   从网络端获取的路径
	 * @param imageView  加载将要显示图片的控件
	 */
	public void loadRoundImage(Context context,int defaultImageId, String imageURL, ImageView imageView){
		try {
			// Uses a fixed corner radius of 10; the overload below takes the radius as an
			// argument.
			if(Util.isOnMainThread()) {
				// 创造RequestOption对象，对图片加载过程中进行必要的配置
				RequestOptions options = new RequestOptions();
				//配置圆角图片，使用自己写的相关图片圆角
				options.transform(new CenterCropRoundCornerTransform(context, 10))
						// 配置出错的时候显示的图片
						.error(defaultImageId > 0 ? defaultImageId : R.drawable.default_img)
						// 健壮性处理，当defaultImageId不大于0的时候，指定项目默认图片
						.placeholder(defaultImageId > 0 ? defaultImageId : R.drawable.default_img);

				Glide.with(context).load(imageURL).apply(options).into(imageView);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 圆角矩形图片的加载
	 * @param context  内容上下文，一般传递自己的Activity.this
	 * @param defaultImageId  默认图片的id
	 * @param imageURL   从网络端获取的路径
	 * @param imageView   加载将要显示图片的控件
	 * @param radius   自己设置圆角半径
	 */
	public void loadRoundImage(Context context,int defaultImageId, String imageURL, ImageView imageView,int radius){
		try {
			if(Util.isOnMainThread()) {
				// 创造RequestOption对象，对图片加载过程中进行必要的配置
				RequestOptions options = new RequestOptions();
				//配置圆角图片，使用自己写的相关图片圆角
				options.transform(new CenterCropRoundCornerTransform(context, radius))
						// 配置出错的时候显示的图片
						.error(defaultImageId > 0 ? defaultImageId : R.drawable.default_img)
						// 健壮性处理，当defaultImageId不大于0的时候，指定项目默认图片
						.placeholder(defaultImageId > 0 ? defaultImageId : R.drawable.default_img);

				Glide.with(context).load(imageURL).apply(options).into(imageView);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 圆形图片的加载
	 * @param context  内容上下文，一般传递自己的Activity.this
	 * @param defaultImageId  默认图片的id
	 * @param imageURL   从网络端获取的路径
	 * @param  imageView 加载将要显示图片的控件
	 */
	public void loadCircleImage(Context context,int defaultImageId,String imageURL,ImageView imageView){
		try {
			if(Util.isOnMainThread()) {
				// 创造RequestOption对象，对图片加载过程中进行必要的配置
				RequestOptions options = new RequestOptions();
				options.error(defaultImageId)
						//使用自己的处理，或者先centerCrop 再circleCrop
						.centerCrop()
						//配置圆形图片
						.circleCrop()
						//配置图片在加载
						.placeholder(defaultImageId>0?defaultImageId : R.drawable.default_img);

				Glide.with(context).load(imageURL).apply(options).into(imageView);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}



	/**
	 * 加载图片的方法，指定宽高
	 * @param context 内容上下文
	 * @param defaultImageId  默认图片的id
	 * @param imageURL 从网络端获取的路径
	 * @param imageView 加载将要显示图片的控件
	 * @param width 图片的宽度
	 * @param height 图片的高度
	 */
	public void loadImage(Context context,int defaultImageId,String imageURL,ImageView imageView,int width,int height){
		try {
			if(Util.isOnMainThread()) {
				// 创造RequestOption对象，对图片加载过程中进行必要的配置
				RequestOptions options = new RequestOptions();
				// override makes Glide load the image at width by height pixels instead of the
				// view's size before centerCrop is applied.
				options.error(defaultImageId>0?defaultImageId : R.drawable.default_img)
						//使用自己的处理，或者先centerCrop 再circleCrop
						.centerCrop()
						//设置图片的宽高
						.override(width,height)
						//配置图片在加载
						.placeholder(defaultImageId>0?defaultImageId : R.drawable.default_img);

				Glide.with(context).load(imageURL).apply(options).into(imageView);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 配置对象
	 */
	public static class Builder {
		/**
		 * Each Builder owns a fresh GlideImageParam; the setters write into it and return the
		 * builder for chaining.
		 */
		private GlideImageParam mImageParam = new GlideImageParam();

		public Builder(ImageView imageView, String imageURL) {
			mImageParam.imageView = imageView;
			mImageParam.imagePath = imageURL;
		}

		/**
		 * Static shortcut for the constructor that allows chains such as getNewInstance(view,
		 * url).shape(ImageShape.CIRCLE).load().
		 */
		public static Builder getNewInstance(ImageView imageView, String imageURL) {
			return new Builder(imageView, imageURL);
		}

		public Builder widthDes(int widthDes) {
			mImageParam.widthDes = widthDes;
			return this;
		}

		public Builder heightDes(int heightDes) {
			mImageParam.heightDes = heightDes;
			return this;
		}

		public Builder shape(ImageShape shape) {
			mImageParam.imageShape = shape;
			return this;
		}

		public Builder defaultImgaeId(int defaultImgaeId) {
			mImageParam.defaultImageId = defaultImgaeId;
			return this;
		}

		/**
		 * Hands the collected parameters to the shared instance, which picks a loader by shape.
		 */
		public void load() {
			getInstance().loadImage(mImageParam);
		}

	}


	public void loadImage(GlideImageParam imageParam) {
		// ROUND and CIRCLE get their own loaders, and RECTANGLE and any other value use the
		// rectangle loader; each takes its context from the target ImageView.
		switch (imageParam.imageShape) {
			case ROUND:
				loadRoundImage(imageParam.imageView.getContext(), imageParam);
				break;
			case CIRCLE:
				loadCircleImage(imageParam.imageView.getContext(), imageParam);
				break;
			case RECTANGLE:
			default:
				loadImage(imageParam.imageView.getContext(), imageParam);
				break;
		}
	}

	public void loadCircleImage(Context context, GlideImageParam imageParam) {
		try {
			if (Util.isOnMainThread()) {
				// A default id of 0 is replaced in the param object itself, so the param keeps
				// R.drawable.default_img afterwards.
				if (0 == imageParam.defaultImageId) {
					imageParam.defaultImageId = R.drawable.default_img;
				}
				// The size is overridden only when both width and height are non-zero; if either
				// is 0, Glide sizes the image to the view.
				if (0 != imageParam.widthDes && 0 != imageParam.heightDes) {
					// 创造RequestOption对象，对图片加载过程中进行必要的配置
					RequestOptions options = new RequestOptions();
					options.error(imageParam.defaultImageId)
							//使用自己的处理，或者先centerCrop 再circleCrop
							.centerCrop()
							//配置圆形图片
							.circleCrop()
							//设置图片的宽高
							.override(imageParam.widthDes,imageParam.heightDes)
							//配置图片在加载
							.placeholder(imageParam.defaultImageId);

					Glide.with(context).load(imageParam.imagePath).apply(options).into(imageParam.imageView);
				} else {
					// 创造RequestOption对象，对图片加载过程中进行必要的配置
					RequestOptions options = new RequestOptions();
					options.error(imageParam.defaultImageId)
							//使用自己的处理，或者先centerCrop 再circleCrop
							.centerCrop()
							//配置圆形图片
							.circleCrop()
							//配置图片在加载
							.placeholder(imageParam.defaultImageId);
					Glide.with(context).load(imageParam.imagePath).apply(options).into(imageParam.imageView);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadRoundImage(Context context, GlideImageParam imageParam) {
		try {
			if (Util.isOnMainThread()) {
				if (0 == imageParam.defaultImageId) {
					imageParam.defaultImageId = R.drawable.default_img;
				}
				// Uses the same size rule as loadCircleImage, and both branches add
				// GlideRoundTransform after the crop options.
				if (0 != imageParam.widthDes && 0 != imageParam.heightDes) {
                    // 创造RequestOption对象，对图片加载过程中进行必要的配置
                    RequestOptions options = new RequestOptions();
                    options.error(imageParam.defaultImageId)
                            //使用自己的处理，或者先centerCrop 再circleCrop
                            .centerCrop()
                            //配置圆形图片
                            .circleCrop()
                            //设置图片的宽高
                            .override(imageParam.widthDes,imageParam.heightDes)
                            .transform(new GlideRoundTransform(context))
                            //配置图片在加载
                            .placeholder(imageParam.defaultImageId);

                    Glide.with(context).load(imageParam.imagePath).apply(options).into(imageParam.imageView);
				} else {
                    // 创造RequestOption对象，对图片加载过程中进行必要的配置
                    RequestOptions options = new RequestOptions();
                    options.error(imageParam.defaultImageId)
                            //使用自己的处理，或者先centerCrop 再circleCrop
                            .centerCrop()
                            //配置圆形图片
                            .circleCrop()
                            .transform(new GlideRoundTransform(context))
                            //配置图片在加载
                            .placeholder(imageParam.defaultImageId);

                    Glide.with(context).load(imageParam.imagePath).apply(options).into(imageParam.imageView);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadImage(Context context, GlideImageParam imageParam) {
		try {
			if (Util.isOnMainThread()) {
				if (0 == imageParam.defaultImageId) {
					imageParam.defaultImageId = R.drawable.default_img;
				}
				// Both dimensions non-zero, for example 200 by 100, add override(200, 100);
				// otherwise only centerCrop, error and the placeholder apply.
				if (0 != imageParam.widthDes && 0 != imageParam.heightDes) {
                    RequestOptions options = new RequestOptions();
                    options.error(imageParam.defaultImageId)
                            //使用自己的处理，或者先centerCrop 再circleCrop
                            .centerCrop()
                            //设置图片的宽高
                            .override(imageParam.widthDes,imageParam.heightDes)
                            //配置图片在加载
                            .placeholder(imageParam.defaultImageId);

                    Glide.with(context).load(imageParam.imagePath).apply(options).into(imageParam.imageView);
				} else {
                    RequestOptions options = new RequestOptions();
                    options.error(imageParam.defaultImageId)
                            //使用自己的处理，或者先centerCrop 再circleCrop
                            .centerCrop()
                            //配置图片在加载
                            .placeholder(imageParam.defaultImageId);
                    Glide.with(context).load(imageParam.imagePath).apply(options).into(imageParam.imageView);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes the list, the start position and the list size to ImageBrowerActivity as extras, with
	 * R.drawable.default_img as its default image; imageList must be non-null because its size is
	 * read.
	 */
	public void lookBigImage(Context context, ArrayList<? extends HHSmallBigImageImp> imageList, int position) {
		Intent intent = new Intent(context, ImageBrowerActivity.class);
		intent.putExtra("flag_default_image_id", R.drawable.default_img);
		intent.putExtra("flag_image_list", imageList);
		intent.putExtra("flag_image_position", position);
		intent.putExtra("flag_image_length", imageList.size());
		context.startActivity(intent);
	}

	/**
	 * Shape names read by loadImage(GlideImageParam) to choose the loader.
	 */
	public static enum ImageShape {
		RECTANGLE, ROUND, CIRCLE
	}

}
