/*
 * Binds a list of hourly forecast entries to list rows, reusing recycled rows through a holder
 * stored as each row's tag. Each row shows the formatted time, an icon resource picked from the
 * entry's icon URL and time, and a temperature in the unit read from settings. Icons are decoded
 * in two passes. A bounds-only decode feeds calculateInSampleSize, and a second decode downsamples
 * toward 200x200.
 */
package com.galrobex.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrobex.settings.SettingsPref;
import com.galrobex.settings.SettingsUnit;
import com.galrobex.weather.IconHolder;
import com.galrobex.weather.vo.PremiumWeather;
import com.bralarex.R;

import java.util.List;

public class HourliesAdapter extends BaseAdapter {

	private static final int LEFT_TYPE = 1;
	private static final int RIGHT_TYPE = 2;

	private final LayoutInflater inflater;

	private final List<PremiumWeather.Hourly> list;
	/**
	 * Resources of the constructing context, used by both decode passes in
	 * decodeSampledBitmapFromResource.
	 */
	private Resources mResources;

	public HourliesAdapter(final Context theContext,
			final List<PremiumWeather.Hourly> theList) {
		inflater = LayoutInflater.from(theContext);
		list = theList;
		mResources = theContext.getResources();
	}

	@Override
	public int getItemViewType(int position) {
		int type;
		// Even positions report LEFT_TYPE and odd ones RIGHT_TYPE; position 3 gives 3 % 2 == 1, so
		// RIGHT_TYPE.
		if (position % 2 == 0) {
			type = LEFT_TYPE;
		} else {
			type = RIGHT_TYPE;
		}

		return type;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(final int thePosition) {
		return list.get(thePosition);
	}

	@Override
	public long getItemId(final int thePosition) {
		return thePosition;
	}

	@Override
	public View getView(final int thePosition,
			final View theConvertView,
			final ViewGroup theParent) {
		View resultView = theConvertView;
		ViewHolder holder;
		// A null convert view means no recycled row, so one is inflated, its three child views are
		// looked up once, and they are kept in a holder set as the view's tag; otherwise that tag
		// already holds the holder.
		if (resultView == null) {
			holder = new ViewHolder();
			resultView = inflater.inflate(R.layout.item_hourly_row, null);
			holder.imgIcon = (ImageView)resultView.findViewById(R.id.imgIcon);
			holder.txtTime = (TextView)resultView.findViewById(R.id.txtTime);
			holder.txtTemp = (TextView)resultView.findViewById(R.id.txtTemp);
			resultView.setTag(holder);
		} else {
			holder = (ViewHolder) resultView.getTag();
		}

		PremiumWeather.Hourly item = (PremiumWeather.Hourly) getItem(thePosition);
		String time = item.getFormattedTime();
		holder.txtTime.setText(time);

		final Context context = inflater.getContext();
		holder.imgIcon.setImageBitmap(decodeSampledBitmapFromResource(
				IconHolder.INSTANCE.getWeatherIconForHourlyList(item.getWeatherIconUrl(), time),
				200, 200));

		// The unit is read from settings on every bind, so a changed unit shows as rows are
		// rebound; 12 in Celsius gives 12, the Celsius degree sign string, a space, then the
		// description.
		final SettingsUnit settingsUnit = SettingsPref.getWeatherUnit(context);
		if (settingsUnit == SettingsUnit.FARENHEIT) {
			holder.txtTemp.setText(new StringBuilder(String.valueOf(item.getTemp_F())).append(context.getString(R.string.sign_degree_f)).append(" ").append(item.getWeatherDesc()).toString());
		} else if (settingsUnit == SettingsUnit.CELSIUS) {
			holder.txtTemp.setText(new StringBuilder(String.valueOf(item.getTemp_C())).append(context.getString(R.string.sign_degree_c)).append(" ").append(item.getWeatherDesc()).toString());
		}

		return resultView;
	}

	private Bitmap decodeSampledBitmapFromResource(int resId,
			int reqWidth, int reqHeight) {

	    // First decode with inJustDecodeBounds=true to check dimensions
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    // With inJustDecodeBounds set, the decode only fills outWidth and outHeight and returns no
	    // bitmap.
	    options.inJustDecodeBounds = true;
	    BitmapFactory.decodeResource(mResources, resId, options);

	    // Calculate inSampleSize
	    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

	    // Decode bitmap with inSampleSize set
	    options.inJustDecodeBounds = false;
	    return BitmapFactory.decodeResource(mResources, resId, options);
	} 

	/**
	 * Divides the larger side by its requested size and rounds to nearest (width wins a tie):
	 * bounds 800x600 against 200x200 give round(800/200) = 4, 300 wide by 500 high give round(2.5)
	 * = 3, and an image no larger than the request keeps 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			if (width < height) {
				inSampleSize = Math.round((float) height
						/ (float) reqHeight);
			} else {
				inSampleSize = Math.round((float) width
						/ (float) reqWidth);
			}
		}
		return inSampleSize;
	}

	private static final class ViewHolder {
		ImageView imgIcon;
		TextView txtTime;
		TextView txtTemp;
	}

}
