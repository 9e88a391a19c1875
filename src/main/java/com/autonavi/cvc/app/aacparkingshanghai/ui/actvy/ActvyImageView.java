/*
 * Shows one picture passed under display_picutre. ImageLoader.load may return a cached bitmap at
 * once, and that bitmap is shown right away; otherwise the loader calls onBitmapReady later
 * through the listener set here.
 */
package com.autonavi.cvc.app.aacparkingshanghai.ui.actvy;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.autonavi.cvc.app.aacparkingshanghai.R;
import com.autonavi.cvc.app.base.ui.actvy.ActvyBase;
import com.autonavi.cvc.lib.tservice.type.TShare_Picture;
import com.autonavi.minimap.image.BitmapCallback;
import com.autonavi.minimap.util.ImageLoader;

/**
 * <strong>功能：显示一张图片</strong> <p/>
 * display_picutre 的图片, 由 ImageLoader 从缓存或网络取来
 */
public class ActvyImageView extends ActvyBase implements BitmapCallback {
	ImageView imageView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actvy_image_view);
		TShare_Picture picture = (TShare_Picture) getIntent().getSerializableExtra("display_picutre");
		ImageLoader loader = new ImageLoader(this);
		loader.setListener(this);
		Bitmap bitmap = loader.load(picture.f_url);
		if (bitmap != null) {
			onBitmapReady(bitmap);
		}
	}
	
	@Override
	public void initViews() {
		imageView = (ImageView) findViewById(R.id.img_picture);
	}
	
	@Override
	public void onBitmapReady(Bitmap bitmap) {
		// Both the immediate path and the callback path end here, and both rely on imageView
		// having been set in initViews.
		imageView.setImageBitmap(bitmap);
	}
}
