/*
 * Supplies the rows of a font-choice spinner, drawing each font name in its own typeface so the
 * list previews itself. The closed spinner and its drop-down share one row builder. That builder
 * maps bundled names to font resources and treats any other name as a system font family. The row
 * matching the selected font is tinted with the clock color held in MainActivity's static fields,
 * so the tint follows whatever color MainActivity last read from preferences. setSelectedFont
 * changes that choice and redraws.
 */
package com.se.fullscreenclock;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

public class FontSpinnerAdapter extends ArrayAdapter<String> {

    private final Context context;
    /**
     * Kept alongside the parent's copy so rows can be built by index; position must lie within
     * this array.
     */
    private final String[] fonts;
    private String selectedFont;

    public FontSpinnerAdapter(Context context, String[] fonts) {
        super(context, R.layout.spinner_item, fonts);
        this.context = context;
        this.fonts = fonts;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createFontView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createFontView(position, convertView, parent);
    }

    /**
     * Inflates a new row on each call and styles its single TextView; convertView is not read.
     */
    private View createFontView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.spinner_item, parent, false);
        TextView fontNameTextView = view.findViewById(R.id.fontNameTextView);

        // The name is both the label shown and the key that picks the typeface: "digital_b" loads
        // the ds_digib resource, while "serif" matches no bundled name and becomes
        // Typeface.create("serif", NORMAL).
        String fontName = fonts[position];
        // Bundled fonts are loaded from resources, anything else as a system font family
        Typeface typeface = fontName.equals("alpine") ? ResourcesCompat.getFont(context, R.font.alpnscnd) :
                fontName.equals("digital_i") ? ResourcesCompat.getFont(context, R.font.ds_digii) :
                        fontName.equals("digital") ? ResourcesCompat.getFont(context, R.font.ds_digi) :
                                fontName.equals("digital_b") ? ResourcesCompat.getFont(context, R.font.ds_digib) :
                                        fontName.equals("digital_t") ? ResourcesCompat.getFont(context, R.font.ds_digit) :
                                                fontName.equals("crystal") ? ResourcesCompat.getFont(context, R.font.crystal) :
                                                        fontName.equals("home_video") ? ResourcesCompat.getFont(context, R.font.home_video) :
                                                                fontName.equals("astronaut") ? ResourcesCompat.getFont(context, R.font.astronaut) :
                                                                        fontName.equals("astronaut_2") ? ResourcesCompat.getFont(context, R.font.astronaut_2) :
                                                                                Typeface.create(fontName, Typeface.NORMAL);

        fontNameTextView.setTypeface(typeface);
        fontNameTextView.setText(fontName);

        // Check if the font is the selected one and set text color
        if (fontName.equals(selectedFont)) {
            // The components come from MainActivity's statics, which are filled only once its
            // clock has ticked; before that they are 0, giving black.
            fontNameTextView.setTextColor(Color.rgb(MainActivity.textColorRed, MainActivity.textColorGreen, MainActivity.textColorBlue)); // Use the clock's text color
        } else {
            fontNameTextView.setTextColor(Color.BLACK); // Set back to black
        }

        return view;
    }

    /**
     * Only a row whose name equals this string gets the tint, so a name absent from the array
     * tints no row; notifyDataSetChanged makes the spinner rebuild its visible rows.
     */
    public void setSelectedFont(String font) {
        this.selectedFont = font;
        notifyDataSetChanged(); // Refresh the adapter view
    }
}
