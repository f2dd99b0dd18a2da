/*
 * Builds ButtonParameter objects for category and product buttons from Categorie and Product
 * beans. Both static methods take a label and a function string, create the parameter at the given
 * index, normalise the bean's color string through StringsUtil, parse it with Color.parseColor,
 * and mark the button visible.
 */
package de.meltadex.mobilelitenetterminal.converter;

import android.graphics.Color;
import android.view.View;

import de.meltadex.mobilelitenetterminal.bean.ButtonParameter;
import de.meltadex.mobilelitenetterminal.bean.Categorie;
import de.meltadex.mobilelitenetterminal.bean.Product;
import de.meltadex.mobilelitenetterminal.config.Config;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

public class ButtonParameterConverter {

    private static final String LOG_TAG = "ButtonParameterConverter";

    private static final boolean PRINT_LOG = false;

    public static ButtonParameter convertCategorieToButtonParameter(int pIndex, Categorie pCategorie){
        String buttonName = pCategorie.getCategorieName();
        // The function string is the category id as decimal text, so id 7 becomes "7".
        String buttonFunction = pCategorie.getCategorieId()+"";

        ButtonParameter buttonParameter = new ButtonParameter(pIndex, buttonName, buttonFunction);

        String buttonBackGroundColor = pCategorie.getCategorieColor();

        buttonBackGroundColor = StringsUtil.getNormirtColorString(buttonBackGroundColor);
        // Background and text color share one try, so a color string that parseColor rejects also
        // skips the text color and leaves both at the ButtonParameter defaults.
        try {
            buttonParameter.setButtonBackGroundColor(Color.parseColor(buttonBackGroundColor));
            buttonParameter.setButtonTextColor(Color.parseColor(Constants.DEFAULT_BUTTON_TEXT_COLOR));
        } catch(Exception e){
        }
        // Set after the try so the button is shown even when its color could not be parsed.
        buttonParameter.setButtonVisible(View.VISIBLE);
        return buttonParameter;
    }

    public static ButtonParameter convertProductToButtonParameter(int pIndex, Product pProduct){
        String buttonName = pProduct.getProductName();

        // With the Config flag on, the consisted value is appended in parentheses, so name "Tea"
        // with consisted "0,3" gives "Tea (0,3)".
        if(Config.SHOW_PRODUCT_CONSISTED){
            buttonName = buttonName + " ("+pProduct.getProductConsisted()+")";
        }

        // Unlike categories, product buttons carry the PLU as their function text, not the id.
        String buttonFunction = pProduct.getPLU()+"";

        ButtonParameter buttonParameter = new ButtonParameter(pIndex, buttonName, buttonFunction);

        String buttonBackGroundColor = pProduct.getProductColor();
        buttonBackGroundColor = StringsUtil.getNormirtColorString(buttonBackGroundColor);
        try {
            buttonParameter.setButtonBackGroundColor(Color.parseColor(buttonBackGroundColor));
            buttonParameter.setButtonTextColor(Color.parseColor(Constants.DEFAULT_BUTTON_TEXT_COLOR));
        } catch(Exception e){
        }
        buttonParameter.setButtonVisible(View.VISIBLE);
        return buttonParameter;
    }


}
