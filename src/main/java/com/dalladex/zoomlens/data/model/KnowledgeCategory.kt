package com.dalladex.zoomlens.data.model

/** One category of raw/knowledge_data.json. */
data class KnowledgeCategory(
    val title: String,
    val items: List<KnowledgeItem>
)
