package studio.syrovia.utils;

public class AppSettings {

    public static String CURRENCY_SYMBOL = "₹ ";

    /**
     * Maps Arabic-Indic digits and the Arabic decimal separator to ASCII, e.g. "١٢٫٥٠" gives
     * "12.50".
     */
    public static String replaceArabicNumbers(String value) {
        return value.replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4")
                .replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9")
                .replace("٫", ".");
    }
}
