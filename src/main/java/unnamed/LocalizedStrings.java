/*
 * Holds every user-visible string of the editor as a public static field that other classes read
 * directly. The static initializer picks a loader from the device locale, and that loader fills
 * the whole table once, when the class is first used. The two loaders assign the same 131 fields
 * in the same order, so the table is always entirely English or entirely Japanese. Several fields
 * are copies of, or built from, fields assigned earlier in the same loader, so the order of
 * assignments inside a loader matters. Some entries contain literal angle-bracket tokens such as
 * <Num>, which this class stores unchanged.
 */
package unnamed;

import com.motorola.locale.Locale;

/**
 * Has only static members; the table is filled by the static initializer and no method here
 * changes it afterwards.
 */
public final class LocalizedStrings {
    /**
     * Two-letter code of the loaded table, "en" or "ja". The initializer sets it to "en" first,
     * and whichever loader runs then sets it again.
     */
    public static String language;
    public static String functionLabel;
    public static String cancelLabel;
    public static String saveAsLabel;
    public static String saveLabel;
    public static String applyLabel;
    public static String completeLabel;
    public static String selectLabel;
    public static String returnLabel;
    public static String yesLabel;
    public static String noLabel;
    public static String okLabel;
    public static String exitLabel;
    /**
     * Kept apart from saveAsLabel and saveLabel. The English table gives each pair the same text,
     * but the Japanese saveAsMenuLabel differs from saveAsLabel, so merging them would change the
     * Japanese menu.
     */
    public static String saveAsMenuLabel;
    public static String saveMenuLabel;
    public static String undoLabel;
    public static String cropLabel;
    public static String resizeLabel;
    public static String addGraphicLabel;
    public static String addTextLabel;
    public static String addTextTooLargeLabel;
    /**
     * The size part of these captions is the same in both languages. Both tables add "(A4)" to the
     * last one, and the Japanese table also adds parenthesised text to three others.
     */
    public static String paper89x127Size;
    public static String paper102x152Size;
    public static String paper130x180Size;
    public static String paper203x254Size;
    public static String paperA4Size;
    public static String manualLabel;
    public static String cancelMenuLabel;
    public static String resizeMenuLabel;
    public static String moveLabel;
    public static String switchCropModeLabel;
    public static String switchFocusLabel;
    public static String removeGraphicLabel;
    public static String editTextLabel;
    public static String removeTextLabel;
    public static String graphicLabel;
    public static String textLabel;
    public static String contrastLabel;
    public static String brightnessLabel;
    public static String blurSharpenLabel;
    public static String mirrorLabel;
    public static String rotateLabel;
    public static String bordersLabel;
    public static String imageStyleLabel;
    public static String reddishLabel;
    public static String greenishLabel;
    public static String bluishLabel;
    public static String moveMenuLabel;
    public static String resizeEditLabel;
    public static String brightnessMenuLabel;
    public static String contrastMenuLabel;
    public static String blurLabel;
    public static String sharpenLabel;
    public static String mirrorMenuLabel;
    public static String rotationLabel;
    public static String bordersMenuLabel;
    public static String imageStyleMenuLabel;
    public static String noneSelectedLabel;
    public static String horizontalLabel;
    public static String verticalLabel;
    /**
     * Holds the literal token <Num>, which this class never replaces. For example, "<Num> Degrees"
     * reads "90 Degrees" only after something outside this class replaces <Num> with 90.
     */
    public static String degreesLabel;
    public static String blackAndWhiteLabel;
    public static String negativeLabel;
    public static String sepiaLabel;
    public static String solarizeLabel;
    public static String reddishEffectLabel;
    public static String bluishEffectLabel;
    public static String greenishEffectLabel;
    public static String cropMoveLabel;
    public static String cropResizeLabel;
    public static String graphicMoveLabel;
    public static String graphicResizeLabel;
    public static String textMoveLabel;
    public static String switchCropModeMenuLabel;
    public static String switchFocusMenuLabel;
    public static String pleaseWaitMessage;
    public static String operationFailedMessage;
    public static String textMenuLabel;
    public static String fontSizeLabel;
    public static String fontColorLabel;
    public static String smallLabel;
    public static String mediumLabel;
    public static String largeLabel;
    public static String blackLabel;
    public static String whiteLabel;
    public static String redLabel;
    public static String orangeLabel;
    public static String yellowLabel;
    public static String greenLabel;
    public static String blueLabel;
    public static String purpleLabel;
    public static String pinkLabel;
    public static String fileNameLabel;
    public static String storageLocationLabel;
    public static String phoneLabel;
    public static String microSdLabel;
    public static String enterFileNamePrompt;
    public static String savingFilePrompt;
    public static String performingMessage;
    public static String applyingEditMessage;
    public static String resizingImageMessage;
    public static String resizeImageQuestion;
    public static String saveOverOriginalQuestion;
    public static String changedLabel;
    public static String errorLabel;
    public static String unableToOpenMessage;
    public static String microSdRemovedMessage;
    public static String fileTooSmallMessage;
    /**
     * Holds the literal token <widthxheight> in both languages, stored unchanged like the other
     * angle-bracket tokens.
     */
    public static String newImageSizeMessage;
    public static String fileExistsMessage;
    /**
     * Holds two literal tokens, <setting> and <new value>; each has to be replaced on its own to
     * produce a finished sentence.
     */
    public static String settingChangedMessage;
    public static String cannotPerformMessage;
    public static String alreadyRunningMessage;
    public static String exitingMessage;
    public static String someOperationsUnavailableMessage;
    public static String fileNotSavedMessage;
    public static String insufficientStorageMessage;
    public static String fileTooLargeMessage;
    public static String warningLabel;
    public static String notEnoughResourcesMessage;
    public static String operationUnsupportedMessage;
    public static String invalidParametersMessage;
    public static String fileSavedMessage;
    public static String editAppliedMessage;
    public static String cannotOpenFileMessage;
    public static String storageReadOnlyMessage;
    public static String switchStorageMessage;
    /**
     * The English value ends with a space and the Japanese value does not, so text appended
     * directly to it is spaced differently in each language.
     */
    public static String invalidNameLabel;
    public static String invalidCharactersMessage;
    public static String textExceededMessage;
    public static String invalidFirstCharacterMessage;

    static {
        language = "en";
        // A null locale skips both language tests and reaches the final else branch.
        Locale devLocale = Locale.getCurrent();
        // startsWith compares only the prefix, so any language string beginning with "en" matches
        // here. This branch and the final else both load English, so only the "ja" test changes
        // the result.
        if (devLocale != null && devLocale.getLanguage().startsWith("en")) {
            loadEnglish();
        } else if (devLocale != null && devLocale.getLanguage().startsWith("ja")) {
            loadJapanese();
        } else {
            loadEnglish();
        }
    }

    /**
     * Fills the table with English text. Later lines copy or build on fields assigned above them,
     * so moving a copying line above its source would make it copy null.
     */
    private static final void loadEnglish() {
        language = "en";
        functionLabel = "Function";
        cancelLabel = "Cancel";
        saveAsLabel = "Save As";
        saveLabel = "Save";
        applyLabel = "Apply";
        completeLabel = "Complete";
        selectLabel = "Select";
        returnLabel = "Return";
        yesLabel = "Yes";
        noLabel = "No";
        okLabel = "OK";
        exitLabel = "Exit";
        saveAsMenuLabel = "Save As";
        saveMenuLabel = "Save";
        undoLabel = "Undo";
        cropLabel = "Crop";
        resizeLabel = "Resize";
        addGraphicLabel = "Add Graphic";
        addTextLabel = "Add Text";
        // Built from addTextLabel, which is assigned just above, giving "Add Text (file too
        // large)".
        addTextTooLargeLabel = new StringBuffer().append(addTextLabel).append(" (file too large)").toString();
        paper89x127Size = "89x127mm";
        paper102x152Size = "102x152mm";
        paper130x180Size = "130x180mm";
        paper203x254Size = "203x254mm";
        paperA4Size = "210x297mm(A4)";
        manualLabel = "Manual";
        // These assignments copy the reference of a field set earlier in this method. For example,
        // cancelMenuLabel gets "Cancel" because cancelLabel was assigned first.
        cancelMenuLabel = cancelLabel;
        resizeMenuLabel = resizeLabel;
        moveLabel = "Move";
        switchCropModeLabel = "Switch Crop Mode";
        switchFocusLabel = "Switch Focus";
        removeGraphicLabel = "Remove Graphic";
        editTextLabel = "Edit Text";
        removeTextLabel = "Remove Text";
        graphicLabel = "Graphic";
        textLabel = "Text";
        contrastLabel = "Contrast";
        brightnessLabel = "Brightness";
        blurSharpenLabel = "Blur/Sharpen";
        mirrorLabel = "Mirror";
        rotateLabel = "Rotate";
        bordersLabel = "Borders";
        imageStyleLabel = "Image Style";
        reddishLabel = "Reddish";
        greenishLabel = "Greenish";
        bluishLabel = "Bluish";
        // Each of these copies a field assigned above, so changing, for example, moveLabel's text
        // also changes moveMenuLabel's.
        moveMenuLabel = moveLabel;
        resizeEditLabel = resizeLabel;
        brightnessMenuLabel = brightnessLabel;
        contrastMenuLabel = contrastLabel;
        blurLabel = "Blur";
        sharpenLabel = "Sharpen";
        mirrorMenuLabel = mirrorLabel;
        rotationLabel = "Rotation";
        bordersMenuLabel = bordersLabel;
        imageStyleMenuLabel = imageStyleLabel;
        noneSelectedLabel = "None Selected";
        horizontalLabel = "Horizontal";
        verticalLabel = "Vertical";
        // The <Num> token stays in the stored text; the Japanese table places it before its suffix
        // with no space.
        degreesLabel = "<Num> Degrees";
        blackAndWhiteLabel = "Black&White";
        negativeLabel = "Negative";
        sepiaLabel = "Sepia";
        solarizeLabel = "Solarize";
        // The three effect captions reuse the tint captions assigned earlier, so each effect shows
        // the same text as its tint.
        reddishEffectLabel = reddishLabel;
        bluishEffectLabel = bluishLabel;
        greenishEffectLabel = greenishLabel;
        cropMoveLabel = "Crop: Move";
        cropResizeLabel = "Crop: Resize";
        graphicMoveLabel = "Graphic: Move";
        graphicResizeLabel = "Graphic: Resize";
        textMoveLabel = "Text: Move";
        switchCropModeMenuLabel = switchCropModeLabel;
        switchFocusMenuLabel = switchFocusLabel;
        pleaseWaitMessage = "Please wait!";
        operationFailedMessage = "Operation failed!";
        textMenuLabel = textLabel;
        fontSizeLabel = "Font Size";
        fontColorLabel = "Font Color";
        smallLabel = "Small";
        mediumLabel = "Medium";
        largeLabel = "Large";
        blackLabel = "Black";
        whiteLabel = "White";
        redLabel = "Red";
        orangeLabel = "Orange";
        yellowLabel = "Yellow";
        greenLabel = "Green";
        blueLabel = "Blue";
        purpleLabel = "Purple";
        pinkLabel = "Pink";
        fileNameLabel = "File Name";
        storageLocationLabel = "Storage Location";
        phoneLabel = "Phone";
        microSdLabel = "microSD";
        enterFileNamePrompt = "Enter file name:";
        savingFilePrompt = "Saving file:";
        performingMessage = "Performing";
        applyingEditMessage = "Applying Edit";
        resizingImageMessage = "Resizing image:";
        resizeImageQuestion = "Resize the Image?";
        saveOverOriginalQuestion = "Save over original?";
        changedLabel = "Changed:";
        errorLabel = "Error:";
        unableToOpenMessage = "Unable to open";
        // Built from microSdLabel, assigned earlier in this method, giving "microSD Removed".
        microSdRemovedMessage = new StringBuffer().append(microSdLabel).append(" Removed").toString();
        fileTooSmallMessage = "File too small";
        // The question has the <widthxheight> token in the middle of the first sentence, so the
        // replacement text lands before the full stop.
        newImageSizeMessage = "New image will be <widthxheight>. Would you like to resize?";
        fileExistsMessage = "Filename already exists. Replace the existing file?";
        settingChangedMessage = "<setting> to <new value>";
        cannotPerformMessage = "Cannot perform operation";
        alreadyRunningMessage = "Application is already running.";
        exitingMessage = "Exiting application";
        someOperationsUnavailableMessage = "Some editing operations are not available.";
        // Each of these three makes its value with a single append, so the result equals the
        // literal text; for example, fileNotSavedMessage is "File not saved:".
        fileNotSavedMessage = new StringBuffer().append("File not saved:").toString();
        insufficientStorageMessage = new StringBuffer().append("Insufficient storage space:").toString();
        fileTooLargeMessage = new StringBuffer().append("File too large:").toString();
        warningLabel = "Warning:";
        notEnoughResourcesMessage = "Not enough resources. Edit could not be applied.";
        operationUnsupportedMessage = "Operation is unsupported";
        invalidParametersMessage = "Invalid parameters";
        fileSavedMessage = "File was saved successfully";
        editAppliedMessage = "Edit was applied successfully";
        cannotOpenFileMessage = "Cannot open file";
        storageReadOnlyMessage = "Storage device is Read Only. Change storage location to save file.";
        switchStorageMessage = "Switch storage device or delete files.";
        invalidNameLabel = "Invalid Name ";
        // The Java escapes \\ and \" put one backslash and one double quote into the shown list,
        // which reads / \ * < > : " ? | on screen.
        invalidCharactersMessage = "The characters: / \\ * < > : \" ? | cannot be used in filenames. Press RETURN to return to the name editor.";
        textExceededMessage = "Text exceeded image size.";
        // Names the two characters that may not start a file name, separately from the set listed
        // in invalidCharactersMessage above.
        invalidFirstCharacterMessage = "The characters: . ~ cannot be used as the first character. Press RETURN to return to the name editor.";
    }

    /**
     * Fills the same fields in the same order as loadEnglish, with Japanese text that is largely
     * in half-width katakana. Unlike the English loader, it writes some entries as literals
     * instead of deriving them from earlier fields, so those have to be kept in step by hand.
     */
    private static final void loadJapanese() {
        // Overwrites the "en" that the static initializer set before choosing this loader.
        language = "ja";
        functionLabel = "機能";
        cancelLabel = "中止";
        saveAsLabel = "新規保存";
        saveLabel = "保存";
        applyLabel = "適用";
        completeLabel = "完了";
        selectLabel = "選択";
        returnLabel = "戻る";
        yesLabel = "はい";
        noLabel = "いいえ";
        okLabel = "OK";
        exitLabel = "終了";
        saveAsMenuLabel = "名前をつけて保存";
        saveMenuLabel = "保存";
        undoLabel = "元に戻す";
        cropLabel = "ﾄﾘﾐﾝｸﾞ";
        resizeLabel = "ｻｲｽﾞ変更";
        addGraphicLabel = "ｽﾀﾝﾌﾟ貼り付け";
        addTextLabel = "ﾃｷｽﾄ貼付";
        // A literal rather than text built from addTextLabel, so editing addTextLabel does not
        // update this caption.
        addTextTooLargeLabel = "ﾃｷｽﾄ貼付(ｻｲｽﾞ制限)";
        // Same size figures as the English table, with parenthesised text added to three of the
        // five entries.
        paper89x127Size = "89x127mm(L判)";
        paper102x152Size = "102x152mm";
        paper130x180Size = "130x180mm(大ｷｬﾋﾞﾈ判)";
        paper203x254Size = "203x254mm(六ッ切り)";
        paperA4Size = "210x297mm(A4)";
        manualLabel = "手動";
        // As in loadEnglish, these copies work only because cancelLabel and resizeLabel are
        // assigned above.
        cancelMenuLabel = cancelLabel;
        resizeMenuLabel = resizeLabel;
        moveLabel = "移動";
        switchCropModeLabel = "ﾄﾘﾐﾝｸﾞﾓｰﾄﾞ切替";
        switchFocusLabel = "ﾌｫｰｶｽ切替";
        removeGraphicLabel = "ｸﾞﾗﾌｨｯｸ削除";
        editTextLabel = "ﾃｷｽﾄ編集";
        removeTextLabel = "ﾃｷｽﾄ削除";
        graphicLabel = "ｸﾞﾗﾌｨｯｸ";
        textLabel = "ﾃｷｽﾄ";
        contrastLabel = "ｺﾝﾄﾗｽﾄ";
        brightnessLabel = "明るさ";
        blurSharpenLabel = "ぼかし/ｼｬｰﾌﾟ";
        mirrorLabel = "反転";
        rotateLabel = "回転";
        bordersLabel = "ﾌﾚｰﾑ";
        imageStyleLabel = "画像ｴﾌｪｸﾄ";
        reddishLabel = "赤基調";
        greenishLabel = "緑基調";
        bluishLabel = "青基調";
        moveMenuLabel = moveLabel;
        resizeEditLabel = resizeLabel;
        brightnessMenuLabel = brightnessLabel;
        contrastMenuLabel = contrastLabel;
        blurLabel = "ぼかし";
        sharpenLabel = "ｼｬｰﾌﾟ";
        mirrorMenuLabel = mirrorLabel;
        rotationLabel = "回転";
        bordersMenuLabel = bordersLabel;
        imageStyleMenuLabel = imageStyleLabel;
        noneSelectedLabel = "未選択";
        horizontalLabel = "水平方向";
        verticalLabel = "垂直方向";
        degreesLabel = "<Num>度";
        blackAndWhiteLabel = "白黒";
        negativeLabel = "ﾈｶﾞ";
        sepiaLabel = "ｾﾋﾟｱ";
        solarizeLabel = "ｿﾗﾘｾﾞｰｼｮﾝ";
        reddishEffectLabel = reddishLabel;
        bluishEffectLabel = bluishLabel;
        greenishEffectLabel = greenishLabel;
        cropMoveLabel = "ﾄﾘﾐﾝｸﾞ:移動";
        cropResizeLabel = "ﾄﾘﾐﾝｸﾞ:ｻｲｽﾞ変更";
        graphicMoveLabel = "ｸﾞﾗﾌｨｯｸ:移動";
        graphicResizeLabel = "ｸﾞﾗﾌｨｯｸ:ｻｲｽﾞ変更";
        textMoveLabel = "ﾃｷｽﾄ:移動";
        // Separate literals with the same text as switchCropModeLabel and switchFocusLabel, where
        // loadEnglish copies those fields instead. Changing either source field here means
        // repeating the change on these lines.
        switchCropModeMenuLabel = "ﾄﾘﾐﾝｸﾞﾓｰﾄﾞ切替";
        switchFocusMenuLabel = "ﾌｫｰｶｽ切替";
        pleaseWaitMessage = "お待ちください";
        operationFailedMessage = "操作が失敗しました";
        textMenuLabel = textLabel;
        fontSizeLabel = "文字ｻｲｽﾞ";
        fontColorLabel = "文字色";
        smallLabel = "小";
        mediumLabel = "標準";
        largeLabel = "大";
        blackLabel = "黒";
        whiteLabel = "白";
        redLabel = "赤";
        orangeLabel = "ｵﾚﾝｼﾞ";
        yellowLabel = "黄";
        greenLabel = "緑";
        blueLabel = "青";
        purpleLabel = "ﾊﾟｰﾌﾟﾙ";
        pinkLabel = "ﾋﾟﾝｸ";
        fileNameLabel = "ﾌｧｲﾙ名";
        storageLocationLabel = "保存場所";
        phoneLabel = "本体";
        microSdLabel = "microSD";
        enterFileNamePrompt = "ﾌｧｲﾙ名入力:";
        savingFilePrompt = "ﾌｧｲﾙ保存中";
        performingMessage = "実行中";
        applyingEditMessage = "適用中";
        resizingImageMessage = "ｻｲｽﾞ変更中:";
        resizeImageQuestion = "画像ｻｲｽﾞ変更";
        saveOverOriginalQuestion = "上書き保存";
        changedLabel = "変更完了";
        errorLabel = "ｴﾗｰ";
        unableToOpenMessage = "利用不可";
        // Built from microSdLabel like the English version, but the suffix is appended with no
        // space between them.
        microSdRemovedMessage = new StringBuffer().append(microSdLabel).append("未挿入").toString();
        fileTooSmallMessage = "ﾌｧｲﾙｻｲｽﾞ制限";
        newImageSizeMessage = "新しい画像ｻｲｽﾞは<widthxheight>です ｻｲｽﾞ変更しますか?";
        fileExistsMessage = "ﾌｧｲﾙ名が既に存在します 既存のﾌｧｲﾙに上書きしますか?";
        settingChangedMessage = "<setting> を<new value>に変更しました";
        cannotPerformMessage = "操作を実行することができません";
        alreadyRunningMessage = "ｱﾌﾟﾘｹｰｼｮﾝ動作中です";
        exitingMessage = "ｱﾌﾟﾘｹｰｼｮﾝを終了しています";
        someOperationsUnavailableMessage = "ﾌｧｲﾙｻｲｽﾞが小さいため利用できない編集項目があります";
        // The second append adds an empty string, so each of these three values is just its first
        // literal.
        fileNotSavedMessage = new StringBuffer().append("ﾌｧｲﾙ保存失敗").append("").toString();
        insufficientStorageMessage = new StringBuffer().append("ﾒﾓﾘ容量不足").append("").toString();
        fileTooLargeMessage = new StringBuffer().append("ﾌｧｲﾙｻｲｽﾞ(上限)制限").append("").toString();
        warningLabel = "注意";
        notEnoughResourcesMessage = "容量が不足しています 編集内容を適用できません";
        operationUnsupportedMessage = "この操作はｻﾎﾟｰﾄされていません";
        invalidParametersMessage = "ﾊﾟﾗﾒｰﾀが無効です";
        fileSavedMessage = "ﾌｧｲﾙを保存しました";
        editAppliedMessage = "編集内容を適用しました";
        cannotOpenFileMessage = "ﾌｧｲﾙ利用不可";
        storageReadOnlyMessage = "保存先は読み取り専用です 保存先を変更してください";
        switchStorageMessage = "保存先を変更するかﾌｧｲﾙを削除してください";
        invalidNameLabel = "無効な名前";
        invalidCharactersMessage = "/ \\ * < > : \" ? | はﾌｧｲﾙ名に使用できません";
        textExceededMessage = "ﾃｷｽﾄが画像ｻｲｽﾞを超えています";
        // The embedded \n splits this Japanese message onto two lines; the English version is a
        // single line.
        invalidFirstCharacterMessage = ". ~で始まるﾌｧｲﾙ名は使用できません \n戻るﾎﾞﾀﾝを押して名前を編集して下さい";
    }
}
