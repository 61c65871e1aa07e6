/*
 * Collects a share title and first image from any object by reflection and opens a OnekeyShare
 * dialog with them. The constructor reads getName and getImages once, so later changes to the
 * object do not reach showShare. If reflection fails, the error is printed and name or image stays
 * unset, but the dialog still opens with whatever was found.
 */
package com.galnovik.wireless.hongguangshan.module.mainpage;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.galnovik.wireless.hongguangshan.R;
import com.galnovik.wireless.hongguangshan.entity.Image;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 分享
 * 对象需要实现的方法：getName()[获取对象的名称]，getImages()[对象的图片]
 * 分享图片为对象第一张图片的thumbnailUrl；路径包含http://或https://时直接使用，否则加上服务器地址前缀
 */
public class Share<T> {
	private Context _context;
	private String name;
	private Image image = null;

	/**
	 * @param _context
	 *            上下文
	 */
	public Share(Context _context, T t) {
		super();
		this._context = _context;
		invoke(t);
	}

	/**
	 * 获取分享的一些基本信息
	 * 
	 * @param t
	 */
	private void invoke(T t) {
		// 使用反射方式来获取所需字段值
		Class<?> cls = t.getClass();
		try {
			// getDeclaredMethod finds only methods declared on the object's own class, so a getter
			// inherited from a superclass throws NoSuchMethodException. Because both lookups share
			// one try, a failure here also skips the image.
			Method getNameMethod = cls.getDeclaredMethod("getName");
			name = (String) getNameMethod.invoke(t);
			// 获取第一张图片
			Method getImagesMethod = cls.getDeclaredMethod("getImages");
			@SuppressWarnings("unchecked")
			ArrayList<Image> images = (ArrayList<Image>) getImagesMethod.invoke(t);
			// An empty or null image list leaves image null, and showShare then sets no image URL.
			if (images != null && images.size() > 0) {
				image = images.get(0);
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param silent
	 *            是否直接分享
	 * @param platform
	 *            平台 可选参数
	 */
	public void showShare(boolean silent, String platform) {
		OnekeyShare oks = new OnekeyShare();
		// title标题
		oks.setTitle(name);
		// titleUrl是标题的网络链接
		oks.setTitleUrl("http://www.scenic-site.example");
		// text是分享文本
		oks.setText("分享");
		// site是分享此内容的网站名称
		oks.setSite(_context.getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://www.scenic-site.example");
		// 分享对象的第一张图片
		if (image != null
				&& !TextUtils.isEmpty(image.getThumbnailUrl())) {
			if (image.getThumbnailUrl().contains("http://") || image.getThumbnailUrl().contains("https://")){
				oks.setImageUrl(image.getThumbnailUrl());
			}else{
				oks.setImageUrl("http://api.tourapp.example/"+image.getThumbnailUrl());
			}
		}
		// 是否直接分享
		oks.setSilent(silent);
		// 指定平台
		if (platform != null) {
			oks.setPlatform(platform);
		}
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// 启动分享GUI
		oks.show(_context);
	}
}
