/*
 * Formats a ProductParam as a short text line in three variants, each switching on a key type.
 * Each variant joins name, value, unit or type pieces in a type-specific order, using an empty
 * string for an empty piece. Key types a variant does not handle return an empty string.
 * formatParamDisplay and formatParamSearch differ in key type 1 and in the fallback order for type
 * 10. formatParamShort has no spaces, no key 21 or type 201 case, and treats type 9 like 3.
 */
package unnamed;

import com.dream.wedding.bean.pojo.ProductParam;

public class ParamFormatter {

    public static String formatParamDisplay(int keyType, ProductParam param) {
        StringBuilder stringBuilder = new StringBuilder();
        switch (keyType) {
            case 1:
                // Name, a space, then type, with 不含 standing in for an empty type: name "X" with
                // no type gives "X 不含".
                stringBuilder.append(ToolBox.isStringEmpty(param.getName()) ? "" : param.getName());
                stringBuilder.append(" ");
                stringBuilder.append(ToolBox.isStringEmpty(param.getType()) ? "不含" : param.getType());
                break;
            case 3:
            case 4:
            case 5:
            case 8:
                stringBuilder.append(ToolBox.isStringEmpty(param.getName()) ? "" : param.getName());
                stringBuilder.append(ToolBox.isStringEmpty(param.getValue()) ? "" : param.getValue());
                stringBuilder.append(ToolBox.isStringEmpty(param.getUnit()) ? "" : param.getUnit());
                break;
            case 9:
                // name+value+unit is used only when both value and unit are present; otherwise the
                // name is followed by the type.
                if (ToolBox.isStringEmpty(param.getUnit()) || ToolBox.isStringEmpty(param.getValue())) {
                    stringBuilder.append(ToolBox.isStringEmpty(param.getName()) ? "" : param.getName());
                    stringBuilder.append(ToolBox.isStringEmpty(param.getType()) ? "" : param.getType());
                } else {
                    stringBuilder.append(ToolBox.isStringEmpty(param.getName()) ? "" : param.getName());
                    stringBuilder.append(ToolBox.isStringEmpty(param.getValue()) ? "" : param.getValue());
                    stringBuilder.append(ToolBox.isStringEmpty(param.getUnit()) ? "" : param.getUnit());
                }
                break;
            case 10:
                // Key 21 gives an empty string. Key 20 prints value, 服, value, 造, so value "A"
                // gives "A服A造".
                if (param.getKey() == 21) {
                    // nothing is shown for this key
                } else if (param.getKey() == 20) {
                    stringBuilder.append(ToolBox.isStringEmpty(param.getValue()) ? "" : param.getValue());
                    stringBuilder.append("服");
                    stringBuilder.append(ToolBox.isStringEmpty(param.getValue()) ? "" : param.getValue());
                    stringBuilder.append("造");
                } else {
                    // For other keys, an empty value or unit gives name, a space and type;
                    // otherwise name, value and unit are joined with no separator.
                    if (ToolBox.isStringEmpty(param.getValue()) || ToolBox.isStringEmpty(param.getUnit())) {
                        stringBuilder.append(ToolBox.isStringEmpty(param.getName()) ? "" : param.getName());
                        stringBuilder.append(" ");
                        stringBuilder.append(ToolBox.isStringEmpty(param.getType()) ? "" : param.getType());
                    } else {
                        stringBuilder.append(ToolBox.isStringEmpty(param.getName()) ? "" : param.getName());
                        stringBuilder.append(ToolBox.isStringEmpty(param.getValue()) ? "" : param.getValue());
                        stringBuilder.append(ToolBox.isStringEmpty(param.getUnit()) ? "" : param.getUnit());
                    }
                }

                break;
            case 201:
                // Type 201 appends the name directly, without the empty check used elsewhere.
                stringBuilder.append(param.getName());
                break;
        }
        return stringBuilder.toString();
    }

    public static String formatParamSearch(int keyType, ProductParam param) {
        StringBuilder stringBuilder = new StringBuilder();
        switch (keyType) {
            case 1:
                // Output appears only when value is non-empty and not "0" (any case), and name is
                // non-empty. Name "N", value "2" and unit "U" give "N2U".
                if (!ToolBox.isStringEmpty(param.getValue())) {
                    if (!param.getValue().equalsIgnoreCase("0") && !ToolBox.isStringEmpty(param.getName())) {
                        stringBuilder.append(param.getName());
                        stringBuilder.append(param.getValue());
                        stringBuilder.append(ToolBox.isStringEmpty(param.getUnit()) ? "" : param.getUnit());
                    }
                }
                break;
            case 3:
            case 4:
            case 5:
            case 8:
                stringBuilder.append(ToolBox.isStringEmpty(param.getName()) ? "" : param.getName());
                stringBuilder.append(ToolBox.isStringEmpty(param.getValue()) ? "" : param.getValue());
                stringBuilder.append(ToolBox.isStringEmpty(param.getUnit()) ? "" : param.getUnit());
                break;
            case 9:
                if (ToolBox.isStringEmpty(param.getUnit()) || ToolBox.isStringEmpty(param.getValue())) {
                    stringBuilder.append(ToolBox.isStringEmpty(param.getName()) ? "" : param.getName());
                    stringBuilder.append(ToolBox.isStringEmpty(param.getType()) ? "" : param.getType());
                } else {
                    stringBuilder.append(ToolBox.isStringEmpty(param.getName()) ? "" : param.getName());
                    stringBuilder.append(ToolBox.isStringEmpty(param.getValue()) ? "" : param.getValue());
                    stringBuilder.append(ToolBox.isStringEmpty(param.getUnit()) ? "" : param.getUnit());
                }
                break;
            case 10:
                if (param.getKey() == 21) {
                    // nothing is shown for this key
                } else if (param.getKey() == 20) {
                    stringBuilder.append(ToolBox.isStringEmpty(param.getValue()) ? "" : param.getValue());
                    stringBuilder.append("服");
                    stringBuilder.append(ToolBox.isStringEmpty(param.getValue()) ? "" : param.getValue());
                    stringBuilder.append("造");
                } else {
                    // Unlike formatParamDisplay, this fallback puts the type before the name, with
                    // a space between them.
                    if (ToolBox.isStringEmpty(param.getValue()) || ToolBox.isStringEmpty(param.getUnit())) {
                        stringBuilder.append(ToolBox.isStringEmpty(param.getType()) ? "" : param.getType());
                        stringBuilder.append(" ");
                        stringBuilder.append(ToolBox.isStringEmpty(param.getName()) ? "" : param.getName());
                    } else {
                        stringBuilder.append(ToolBox.isStringEmpty(param.getName()) ? "" : param.getName());
                        stringBuilder.append(ToolBox.isStringEmpty(param.getValue()) ? "" : param.getValue());
                        stringBuilder.append(ToolBox.isStringEmpty(param.getUnit()) ? "" : param.getUnit());
                    }
                }

                break;
            case 201:
                stringBuilder.append(param.getName());
                break;
        }
        return stringBuilder.toString();
    }

    public static String formatParamShort(int keyType, ProductParam param) {
        StringBuilder stringBuilder = new StringBuilder();
        switch (keyType) {
            case 1:
                // Name and type are joined with no space, still with 不含 for an empty type.
                stringBuilder.append(ToolBox.isStringEmpty(param.getName()) ? "" : param.getName());
                stringBuilder.append(ToolBox.isStringEmpty(param.getType()) ? "不含" : param.getType());
                break;
            // Type 9 always uses name+value+unit here, without the fallback to type used by the
            // other two methods.
            case 9:
            case 3:
            case 4:
            case 5:
            case 8:
                stringBuilder.append(ToolBox.isStringEmpty(param.getName()) ? "" : param.getName());
                stringBuilder.append(ToolBox.isStringEmpty(param.getValue()) ? "" : param.getValue());
                stringBuilder.append(ToolBox.isStringEmpty(param.getUnit()) ? "" : param.getUnit());
                break;
            case 10:
                if (param.getKey() == 20) {
                    stringBuilder.append(ToolBox.isStringEmpty(param.getValue()) ? "" : param.getValue());
                    stringBuilder.append("服");
                    stringBuilder.append(ToolBox.isStringEmpty(param.getValue()) ? "" : param.getValue());
                    stringBuilder.append("造");
                } else {
                    // For every key but 20, including 21, an empty type gives name+value+unit.
                    // Otherwise it gives type then name, and value and unit are dropped.
                    if (ToolBox.isStringEmpty(param.getType())) {
                        stringBuilder.append(ToolBox.isStringEmpty(param.getName()) ? "" : param.getName());
                        stringBuilder.append(ToolBox.isStringEmpty(param.getValue()) ? "" : param.getValue());
                        stringBuilder.append(ToolBox.isStringEmpty(param.getUnit()) ? "" : param.getUnit());
                    } else {
                        stringBuilder.append(ToolBox.isStringEmpty(param.getType()) ? "" : param.getType());
                        stringBuilder.append(ToolBox.isStringEmpty(param.getName()) ? "" : param.getName());
                    }
                }
                break;
        }
        // Unhandled key types, 201 among them, return an empty string.
        return stringBuilder.toString();
    }
}
