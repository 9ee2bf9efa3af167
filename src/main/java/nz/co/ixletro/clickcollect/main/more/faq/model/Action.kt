/*
 * Known FAQ link actions; getAction matches the string value, not the constant name.
 */
package nz.co.ixletro.clickcollect.main.more.faq.model

enum class Action(internal val action: String) {
    WEB_URL("WEB_URL"),
    OLIVE("OLIVE"),
    CHANGE_ORDER_TUTORIAL("CHANGE_ORDER_TUTORIAL"),
    GOTO_D2B_FAQ("VIEW_DIRECT_TO_BOOT_FAQS")
}
