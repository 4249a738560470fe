/*
 * Working replacement for the mColorPicker library's colour dialog, which no registry serves.
 * Written from the configuration screens' calls only: an AlertDialog that shows the previous colour
 * (mOldColor) beside the chosen one, with a slider for red, green and blue, and one for alpha once
 * setAlphaSliderVisible(true) is called. The callers add the OK and Cancel buttons.
 */
package afzkl.development.mColorPicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class ColorPickerDialog extends AlertDialog implements SeekBar.OnSeekBarChangeListener {

	/** The colour before this pick; the callers set it again after each OK. */
	public final ColorDrawable mOldColor = new ColorDrawable();
	private final ColorDrawable mNewColor = new ColorDrawable();
	/** Alpha, red, green and blue, each 0..255. */
	private final SeekBar[] mBars = new SeekBar[4];

	public ColorPickerDialog(Context context, int initialColor) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(16, 16, 16, 16);
		LinearLayout swatches = new LinearLayout(context);
		swatches.addView(swatch(context, mOldColor), new LinearLayout.LayoutParams(0, 96, 1));
		swatches.addView(swatch(context, mNewColor), new LinearLayout.LayoutParams(0, 96, 1));
		layout.addView(swatches);
		String[] names = { "A", "R", "G", "B" };
		for (int i = 0; i < mBars.length; i++) {
			LinearLayout row = new LinearLayout(context);
			TextView name = new TextView(context);
			name.setText(names[i]);
			row.addView(name);
			mBars[i] = new SeekBar(context);
			mBars[i].setMax(255);
			mBars[i].setOnSeekBarChangeListener(this);
			row.addView(mBars[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			layout.addView(row);
		}
		setAlphaSliderVisible(false);
		setView(layout);
		mOldColor.setColor(initialColor);
		setUp(initialColor);
	}

	private static View swatch(Context context, ColorDrawable color) {
		View view = new View(context);
		view.setBackground(color);
		return view;
	}

	/** Presets the sliders and the new-colour swatch. */
	public void setUp(int color) {
		mBars[0].setProgress(Color.alpha(color));
		mBars[1].setProgress(Color.red(color));
		mBars[2].setProgress(Color.green(color));
		mBars[3].setProgress(Color.blue(color));
		mNewColor.setColor(color);
	}

	/** The colour the sliders show now. */
	public int getColor() {
		return Color.argb(mBars[0].getProgress(), mBars[1].getProgress(), mBars[2].getProgress(), mBars[3].getProgress());
	}

	/** While hidden, the alpha stays what setUp gave it. */
	public void setAlphaSliderVisible(boolean visible) {
		((View) mBars[0].getParent()).setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		mNewColor.setColor(getColor());
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
