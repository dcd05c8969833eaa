/*
 * Checks the calculator's key handling through its buttons. The activity is reached by tapping the
 * expense book's btnSetting and starting the intent that tap records. Each test then types key
 * sequences with press and reads the expression and result lines.
 */
package com.dalladex.zoomlens.accountbook

import android.view.View
import android.widget.TextView
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.ui.calculator.CalculatorActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The calculator, opened from the expense book's calculator button. */
@RunWith(RobolectricTestRunner::class)
class CalculatorTest {

    private lateinit var calc: CalculatorActivity

    private val keys = mapOf(
        '+' to R.id.btnPlus, '-' to R.id.btnMinus, '×' to R.id.btnMultiply, '÷' to R.id.btnDivide,
        '=' to R.id.btnEquals, 'C' to R.id.btnClear, '±' to R.id.btnSign, '%' to R.id.btnPercent,
        '.' to R.id.btnDot, '0' to R.id.btn0, '1' to R.id.btn1, '2' to R.id.btn2, '3' to R.id.btn3,
        '4' to R.id.btn4, '5' to R.id.btn5, '6' to R.id.btn6, '7' to R.id.btn7, '8' to R.id.btn8,
        '9' to R.id.btn9
    )

    @Before
    fun openFromExpenseBook() {
        val fragment = openExpenseBook()
        fragment.requireView().requireViewById<View>(R.id.btnSetting).performClick()
        val intent = shadowOf(fragment.requireActivity()).nextStartedActivity
        // Robolectric records the start instead of opening the screen. The test checks the target,
        // then builds the activity from that same intent.
        assertEquals(CalculatorActivity::class.java.name, intent.component!!.className)
        calc = Robolectric.buildActivity(CalculatorActivity::class.java, intent).setup().get()
    }

    private fun press(keysTyped: String) {
        // getValue throws on a character that has no key, so a typo in a sequence fails loudly.
        for (c in keysTyped) calc.requireViewById<View>(keys.getValue(c)).performClick()
    }

    private val expressionLine get() = calc.requireViewById<TextView>(R.id.tv_expression).text.toString()
    private val resultLine get() = calc.requireViewById<TextView>(R.id.tv_result).text.toString()

    @Test
    fun precedenceDivisionAndClear() {
        press("2+3×4=")
        assertEquals("2+3×4 =", expressionLine)
        // Multiplication comes first: 3×4 = 12, then 2 + 12 = 14.
        assertEquals("14", resultLine)
        // After a result an operator goes on from it; a digit starts afresh.
        press("÷7=")
        // 14 ÷ 7 = 2, carrying on from the previous result.
        assertEquals("2", resultLine)
        press("9")
        assertEquals("9", expressionLine)

        press("C")
        assertEquals("", expressionLine)
        assertEquals("0", resultLine)

        press("1÷3=")
        // 1 ÷ 3 is shown to ten decimal places.
        assertEquals("0.3333333333", resultLine)
        press("C7÷0=")
        // Division by zero shows the error text instead of a number.
        assertEquals("错误", resultLine)
        // An operator after an operator replaces it.
        press("C2+×3=")
        // The × replaces the +, so the sum becomes 2×3 = 6.
        assertEquals("6", resultLine)
    }

    @Test
    fun signPercentAndDecimalPointActOnTheCurrentNumber() {
        press("5-3±")
        // ± negates only the number being typed, and the equals then gives 5 - (-3) = 8.
        assertEquals("5--3", expressionLine)
        assertEquals("-3", resultLine)
        press("=")
        assertEquals("8", resultLine)

        press("C50%")
        // % turns 50 into 0.5 in place on the expression line.
        assertEquals("0.5", expressionLine)
        press("+1=")
        assertEquals("1.5", resultLine)

        // One "." per number; a "." right after an operator starts "0.".
        press("C1..5+.2=")
        // The second dot is dropped, so 1..5 stays 1.5, and .2 becomes 0.2. Then 1.5 + 0.2 = 1.7.
        assertEquals("1.5+0.2 =", expressionLine)
        assertEquals("1.7", resultLine)

        press("C7±±")
        // Two ± presses cancel out.
        assertEquals("7", expressionLine)
        press("×4±=")
        // 7 × (-4) = -28.
        assertEquals("-28", resultLine)
        // A result with a sign goes on as a signed first number.
        press("+30=")
        // -28 + 30 = 2.
        assertEquals("2", resultLine)
    }
}
