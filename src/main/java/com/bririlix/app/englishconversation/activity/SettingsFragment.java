/*
 * Settings screen for three values persisted through SettingsStore: touch-translate on or off, a
 * font-size index, and the chosen dictionary as JSON text. onViewCreated creates the store, shows
 * the current values and attaches helper listeners. Those helpers call back into the show-dialog
 * and update-text methods and reach the package-private fields directly. A choice in either dialog
 * is saved first, and then the matching label is refreshed.
 */
package com.bririlix.app.englishconversation.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bririlix.app.englishconversation.R;
import com.bririlix.app.englishconversation.appconfig.prefs.SettingsStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SettingsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SettingsFragment extends Fragment {
    /**
     * Created in onViewCreated, so the helper listeners and update methods depend on the view
     * having been created.
     */
    SettingsStore settingsStore;
    CheckBox touchTranslateBox;
    private View fontSizeLayout;
    private TextView fontSizeText;
    private View dictLayout;
    private TextView dictText;
    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        return fragment;
    }

    public SettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only inflates here; all binding waits for onViewCreated, when the view exists.
        View view = inflater.inflate(R.layout.fragment_setting, container,false);

        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        touchTranslateBox = (CheckBox) view.findViewById(R.id.cb_touch_translate);
        // The store must exist before the checkbox and labels read their values from it.
        settingsStore = new SettingsStore(getContext());
        touchTranslateBox.setChecked(settingsStore.isTouchTranslate());
        touchTranslateBox.setOnClickListener(new TouchTranslateClickListener(this));
        fontSizeLayout = view.findViewById(R.id.layout_font_size);
        fontSizeText = (TextView) view.findViewById(R.id.txt_font_size);
        dictLayout = view.findViewById(R.id.layout_dict);
        dictText = (TextView) view.findViewById(R.id.txt_dict);
        // Both labels must be found before these calls, which write to them.
        updateFontSizeText();
        updateDictText();
        fontSizeLayout.setOnClickListener(new FontSizeClickListener(this));
        dictLayout.setOnClickListener(new DictClickListener(this));
        // Set up toolbar
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setTitle("Setting");
        MainActivity act = (MainActivity) getActivity();
        act.setupDrawerToggle(toolbar);
    }
    /**
     * Maps the stored index to a label: 1 shows "Medium", 2 shows "Large", and 0 or any other
     * value shows "Small".
     */
    final void updateFontSizeText()
    {
        switch (settingsStore.getFontSize())
        {
            case 0:
                fontSizeText.setText("Small");
                break;
            case 1:
                fontSizeText.setText("Medium");
                break;
            case 2:
                fontSizeText.setText("Large");
                break;
            default:
                fontSizeText.setText("Small");break;
        }
    }
    /**
     * Shows the "name" field of the stored dictionary JSON; if parsing fails or the field is
     * absent, the label keeps its previous text.
     */
    final void updateDictText()
    {
        try {
            JSONObject obj = new JSONObject(settingsStore.getDictTranslate());
            dictText.setText(obj.getString("name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    final void showFontSizeDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        // Item order sets the stored index: picking "Large" stores 2.
        builder.setItems(new String[]{"Small", "Medium", "Large"}, new FontSizeSelectListener(this));
        builder.show();
    }
    /**
     * Builds the list of dictionary names from the stored JSON array; if any entry cannot be read,
     * no dialog is shown at all.
     */
    final void showDictDialog()
    {

        try {
            JSONArray js = new JSONArray(settingsStore.getDictList());
            int size = js.length();
            String[] names = new String[size];
            for(int i=0;i<size;++i)
            {
                names[i] = js.getJSONObject(i).getString("name");
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

            // The same parsed array is passed on, so the tapped index maps straight to the entry
            // that supplied that name.
            builder.setItems(names, new DictSelectListener(this,js));
            builder.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
