/*
 * Decides whether an element matches any CompoundSelector. findMatch tries each selector's
 * innermost rule. matchesRule checks tag, id, classes and attributes, then recurses with the
 * rule's parent on the next parent object, stepping over skipped elements, so a chain of n rules
 * covers n ancestor levels. Attribute tests go through matchesOperator, with fallbacks from
 * ElementInfo fields for a few names.
 */
package cydania;

import com.fullstory.util.Log;

import java.util.Map;

public class SelectorMatcher {
    /**
     * Returns second only when first is null, so an explicit attribute wins over the fallback
     * field.
     */
    private static String firstNonNull(String first, String second) {
        return first != null ? first : second;
    }

    private static boolean matchesOperator(String actual, String expected, Byte operator) {
        if (actual == null || operator == null) {
            return false;
        }
        // Codes: 0 exact, 1 any value, 2 substring, 3 prefix, 4 suffix, 5 space-separated word, 6
        // exact or followed by a hyphen; any other code fails. A null actual fails every code,
        // including 1.
        switch (operator.byteValue()) {
            case 0:
                return actual.equals(expected);
            case 1:
                return true;
            case 2:
                return actual.contains(expected);
            case 3:
                return actual.startsWith(expected);
            case 4:
                return actual.endsWith(expected);
            case 5:
                // For expected "b", actual "a b c" matches through " b ", but "ab" does not match.
                if (actual.equals(expected)) {
                    return true;
                }
                if (!actual.startsWith(expected + ' ')) {
                    return actual.endsWith(' ' + expected) || actual.contains(' ' + expected + ' ');
                }
                return true;
            case 6:
                // Expected "en" matches "en" and "en-US" but not "english".
                if (!actual.startsWith(expected + '-')) {
                    return actual.equals(expected);
                }
                return true;
            default:
                return false;
        }
    }

    private static boolean matchesRule(AncestorProvider ancestorProvider, Object obj, SelectorRuleData selectorRuleData, ElementInfo elementInfo) {
        // Only rule kinds 0 and 1 are matched, and both are handled alike here; any other kind
        // returns false.
        if (selectorRuleData.kind == 0 || selectorRuleData.kind == 1) {
            // A skipped element hands the rule to its nearest non-skipped ancestor; running out of
            // parents fails the match.
            while (elementInfo.isSkipped()) {
                obj = ParentResolver.getParent(obj);
                if (obj == null) {
                    return false;
                }
                elementInfo = ancestorProvider.getElementInfo(obj);
            }
            for (Map.Entry<String, Boolean> entry : selectorRuleData.classes.entrySet()) {
                String key = entry.getKey();
                Boolean value = entry.getValue();
                // Each class flag must equal whether the element has that class: a true entry
                // requires the class and a false entry forbids it. A null classes set counts as
                // having no classes.
                if ((elementInfo.classes != null && elementInfo.classes.contains(key)) != (value != null ? value.booleanValue() : false)) {
                    return false;
                }
            }
            // A set tag must equal the element's tag exactly; only the selector's side was
            // lowercased in parse.
            if (selectorRuleData.tagName == null || elementInfo.tagName.equals(selectorRuleData.tagName)) {
                if (selectorRuleData.id != null) {
                    String id = firstNonNull(elementInfo.attributes == null ? null : elementInfo.attributes.get("id"), elementInfo.id);
                    if (id == null || !id.equals(selectorRuleData.id)) {
                        return false;
                    }
                }
                if (!selectorRuleData.attributeValues.isEmpty()) {
                    for (Map.Entry<String, String> entry2 : selectorRuleData.attributeValues.entrySet()) {
                        String key2 = entry2.getKey();
                        String value2 = entry2.getValue();
                        Byte operator = selectorRuleData.attributeOperators.get(key2);
                        String actual = elementInfo.attributes == null ? null : elementInfo.attributes.get(key2);
                        // The hash is only a shortcut. The equals checks assign 0 to 3 for id,
                        // package, type and href; every other name keeps 65535 and gets no
                        // fallback.
                        char attributeIndex = 65535;
                        int hashCode = key2.hashCode();
                        if (hashCode != -807062458) {
                            if (hashCode != 3355) {
                                if (hashCode != 3575610) {
                                    if (hashCode == 3211051 && key2.equals("href")) {
                                        attributeIndex = 3;
                                    }
                                } else if (key2.equals("type")) {
                                    attributeIndex = 2;
                                }
                            } else if (key2.equals("id")) {
                                attributeIndex = 0;
                            }
                        } else if (key2.equals("package")) {
                            attributeIndex = 1;
                        }
                        if (attributeIndex != 0) {
                            if (attributeIndex != 1) {
                                if (attributeIndex != 2) {
                                    if (attributeIndex == 3) {
                                        actual = firstNonNull(actual, elementInfo.href);
                                    }
                                } else {
                                    actual = firstNonNull(actual, InputTypeNames.nameOf(elementInfo.inputType).toLowerCase());
                                }
                            } else {
                                actual = firstNonNull(actual, elementInfo.packageName);
                            }
                        } else {
                            actual = firstNonNull(actual, elementInfo.id);
                        }
                        if (!matchesOperator(actual, value2, operator)) {
                            return false;
                        }
                    }
                }
                if (selectorRuleData.parent == null) {
                    return true;
                }
                // Only the immediate parent is tried for the parent rule, apart from skipped
                // elements being stepped over in the recursive call.
                Object parent = ParentResolver.getParent(obj);
                if (parent == null) {
                    return false;
                }
                return matchesRule(ancestorProvider, parent, selectorRuleData.parent, ancestorProvider.getElementInfo(parent));
            }
            return false;
        }
        return false;
    }

    public static CompoundSelector findMatch(AncestorProvider ancestorProvider, Object obj, ElementInfo elementInfo, CompoundSelector[] selectors) {
        // Selectors are tried in array order and the first match wins; an empty array or no match
        // gives null. The log text is built only when logging is enabled.
        for (CompoundSelector compoundSelector : selectors) {
            if (matchesRule(ancestorProvider, obj, compoundSelector.rule, elementInfo)) {
                if (!Log.DISABLE_LOGGING) {
                    Log.i("Matched " + obj.getClass() + " from selector " + compoundSelector.toSelectorString());
                }
                return compoundSelector;
            }
        }
        return null;
    }
}
