package com.dalladex.zoomlens.data.model

/** One entry of a knowledge category. */
data class KnowledgeItem(
    val title: String,
    val content: String
)
