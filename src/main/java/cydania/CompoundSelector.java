/*
 * Turns a RuleSource chain into linked SelectorRuleData. buildRule recurses to the outermost
 * parent first and links each rule to the rule built for its parent, so the stored rule is the
 * innermost one; toSelectorString walks back up that chain to rebuild the selector text.
 */
package cydania;

public class CompoundSelector {
    public SelectorRuleData rule;

    CompoundSelector(SelectorRuleData selectorRuleData) {
        this.rule = selectorRuleData;
    }

    public static CompoundSelector parse(RuleSource ruleSource) {
        SelectorRuleData builtRule = buildRule(ruleSource);
        // buildRule returns null only for a null source, so parse yields null only for a null
        // argument.
        if (builtRule == null) {
            return null;
        }
        return new CompoundSelector(builtRule);
    }

    private static SelectorRuleData buildRule(RuleSource ruleSource) {
        if (ruleSource == null) {
            return null;
        }
        SelectorRuleData parentRule = buildRule(ruleSource.parent());
        SelectorRuleData selectorRuleData = new SelectorRuleData(parentRule, ruleSource.kind());
        String tagName = ruleSource.tagName();
        // Only the tag is lowercased here; a null tag stays null, which SelectorMatcher treats as
        // matching any tag.
        selectorRuleData.tagName = tagName != null ? tagName.toLowerCase() : tagName;
        selectorRuleData.id = ruleSource.id();
        int classCount = ruleSource.classCount();
        for (int i = 0; i < classCount; i++) {
            // Each class is stored as required (true); a repeated class name collapses into one
            // entry.
            selectorRuleData.classes.put(ruleSource.className(i), true);
        }
        int attributeCount = ruleSource.attributeCount();
        for (int i2 = 0; i2 < attributeCount; i2++) {
            RuleAttribute attribute = ruleSource.attribute(i2);
            String name = attribute.name();
            String value = attribute.value();
            byte operator = attribute.operator();
            String lowerCase = name.toLowerCase();
            // Attribute names are lowercased but values are kept as given; a repeated name
            // overwrites both its value and its operator.
            selectorRuleData.attributeValues.put(lowerCase, value);
            selectorRuleData.attributeOperators.put(lowerCase, Byte.valueOf(operator));
        }
        return selectorRuleData;
    }

    public String toSelectorString() {
        SelectorRuleData selectorRuleData = this.rule;
        String str = null;
        // Each parent's text is prepended, so the outermost rule comes first: text "b" under a
        // parent with text "a" gives "ab"; a null rule gives null.
        while (selectorRuleData != null) {
            if (str == null) {
                str = selectorRuleData.selectorText();
            } else {
                str = selectorRuleData.selectorText() + str;
            }
            selectorRuleData = selectorRuleData.parent;
        }
        return str;
    }

    @Override
    public String toString() {
        return "[Selector rules=" + this.rule + "]";
    }
}
