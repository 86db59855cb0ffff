/*
 * Creator categories whose labels are also matched by creator search queries.
 */
package com.cyledex.streamtiplive.model

enum class CreatorCategory(val label: String) {
    Music("Music"),
    Gaming("Gaming"),
    IRL("IRL"),
    Education("Education"),
    Sports("Sports"),
}
