package model

/**
 * One row of the personal-information list: what is collected, how, why, whether it leaves the
 * device, which third party gets it, and how long it is kept.
 */
data class PersonalInfoItem(
    val category: String,
    val collectionMethod: String,
    val purpose: String,
    val transfer: String,
    val thirdParty: String,
    val retention: String
)
