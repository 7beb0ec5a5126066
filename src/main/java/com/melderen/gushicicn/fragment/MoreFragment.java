/*
 * Bottom dialog for reading settings. onCreateDialog builds a full-width dialog pinned to the
 * screen bottom, checks the radio buttons that match the stored font size and day/night mode, and
 * wires both groups and the close button to this fragment. Every check change writes the new value
 * to MySPEdit and sends the font-size broadcast, so listening screens can reapply their styles.
 */
package com.melderen.gushicicn.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.melderen.gushicicn.R;
import com.melderen.gushicicn.db.AppConstants;
import com.melderen.gushicicn.db.MySPEdit;

public class MoreFragment extends DialogFragment implements RadioGroup.OnCheckedChangeListener,View.OnClickListener{
	private MySPEdit mySPEdit;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		mySPEdit=MySPEdit.getInstance(getActivity());
		
		Dialog dialog = new Dialog(getActivity(),
                R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_more);
        dialog.setCanceledOnTouchOutside(true);
        Window win = dialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // FILL_PARENT makes the window as wide as the screen; together with BOTTOM gravity it sits
        // along the bottom edge.
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        win.setAttributes(lp);
        
        // Child order matters here: indexes 0, 1 and 2 must match the small, middle and big
        // constants, and a stored size equal to none of them leaves no button checked. The
        // listener is set first, so these setChecked calls also run onCheckedChanged and send the
        // broadcast while the dialog is being built.
        RadioGroup radioGroup=(RadioGroup) dialog.findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);
        if(mySPEdit.getFontSize()==AppConstants.FONT_SMALL){
        	((RadioButton)radioGroup.getChildAt(0)).setChecked(true);
        }else if(mySPEdit.getFontSize()==AppConstants.FONT_MIDDLE){
        	((RadioButton)radioGroup.getChildAt(1)).setChecked(true);
        }else if(mySPEdit.getFontSize()==AppConstants.FONT_BIG){
        	((RadioButton)radioGroup.getChildAt(2)).setChecked(true);
        }
        
        RadioGroup modeRadioGroup=(RadioGroup) dialog.findViewById(R.id.modeRadioGroup);
        modeRadioGroup.setOnCheckedChangeListener(this);
        if(mySPEdit.getIsDayMode()){
        	((RadioButton)modeRadioGroup.getChildAt(0)).setChecked(true);	//白天
        }else{
        	((RadioButton)modeRadioGroup.getChildAt(1)).setChecked(true); //夜间
        }
        
        ImageButton close=(ImageButton) dialog.findViewById(R.id.close);
        close.setOnClickListener(this);
        
		return dialog;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if(group.getId()==R.id.modeRadioGroup){
			switch (checkedId) {
			case R.id.modeRadio1:
				mySPEdit.setIsDayMode(true);
				break;
			case R.id.modeRadio2:
				mySPEdit.setIsDayMode(false);
				break;
			default:
				break;
			}
		}
		
		if(group.getId()==R.id.radioGroup){
			switch (checkedId) {
			case R.id.radio1:
				mySPEdit.setFontSize(AppConstants.FONT_SMALL);
				break;
			case R.id.radio2:
				mySPEdit.setFontSize(AppConstants.FONT_MIDDLE);
				break;
			case R.id.radio3:
				mySPEdit.setFontSize(AppConstants.FONT_BIG);
				break;
			default:
				break;
			}
		}
		
		// The broadcast is sent after either group changes, even when the id falls to a default
		// branch, so receivers reapply both size and mode each time.
		Intent intent=new Intent();
		intent.setAction("com.melderen.change.font.size");
		getActivity().sendBroadcast(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			dismiss();
			break;

		default:
			break;
		}
	}
}
