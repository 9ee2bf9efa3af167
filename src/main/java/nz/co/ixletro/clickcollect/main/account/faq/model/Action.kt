/*
 * Lists the FAQ link actions, each with its matching string tag.
 */
package nz.co.ixletro.clickcollect.main.account.faq.model

enum class Action(internal val action: String) {

    WEB_URL("WEB_URL"),
    OLIVE("OLIVE"),
    CHANGE_ORDER_TUTORIAL("CHANGE_ORDER_TUTORIAL");
}
