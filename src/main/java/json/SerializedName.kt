package json

/** The reader records name their JSON fields with Gson's annotation. */
typealias SerializedName = com.google.gson.annotations.SerializedName
