// Stand-in for ML Kit's ChineseTextRecognizerOptions (com.google.mlkit:text-recognition-chinese, not served):
// recognition options for Chinese script. The stand-in recognizer (../TextRecognition.kt) reads them with
// tesseract's simplified-Chinese data alone (chi_sim), which reads Latin letters and digits too.
package com.google.mlkit.vision.text.chinese

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface

class ChineseTextRecognizerOptions private constructor() : TextRecognizerOptionsInterface {
    override val tesseractLanguage: String = "chi_sim"

    class Builder {
        fun build(): ChineseTextRecognizerOptions = ChineseTextRecognizerOptions()
    }
}
