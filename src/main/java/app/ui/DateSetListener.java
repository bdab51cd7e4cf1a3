/*
 * Stores the date chosen in a date picker as the birthdate of the record held by the owning editor
 * screen. The picker type selects a coach editor (0), a player editor (1) or, otherwise, a referee
 * editor. The owner is cast to match, so a wrong type throws ClassCastException.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import ads.BaseAdActivity;

import com.ralrodex.shingo.ShowCoachEdit;
import com.ralrodex.shingo.ShowPlayerEdit;
import com.ralrodex.shingo.ShowRefereeEdit;

import java.util.Calendar;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
	public final int pickerType;
	public final BaseAdActivity owner;

	public DateSetListener(BaseAdActivity owner, int pickerType) {
		this.pickerType = pickerType;
		this.owner = owner;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		switch(pickerType)
		{
			case 0:
			{
				Calendar c = Calendar.getInstance();
				// Only year, month and day are set, so the time of day stays at the current time
				// and is part of the stored milliseconds. The month is zero-based, as the picker
				// supplies it.
				c.set(year, month, dayOfMonth);

				ShowCoachEdit editor = (ShowCoachEdit)owner;
				editor.coach.birthdate = c.getTimeInMillis();
				editor.dateButton.setText(editor.formatDate(c.getTimeInMillis()));
			}
			break;

			case 1:
			{
				Calendar c = Calendar.getInstance();
				c.set(year, month, dayOfMonth);

				ShowPlayerEdit editor = (ShowPlayerEdit)owner;
				editor.player.birthdate = c.getTimeInMillis();
				editor.birthdateButton.setText(editor.formatDate(c.getTimeInMillis()));
			}
			break;

			default:
			{
				Calendar c = Calendar.getInstance();
				c.set(year, month, dayOfMonth);

				ShowRefereeEdit editor = (ShowRefereeEdit)owner;
				editor.referee.birthdate = c.getTimeInMillis();
				editor.dateButton.setText(editor.formatDate(c.getTimeInMillis()));
			}
			break;
		}
	}
}
