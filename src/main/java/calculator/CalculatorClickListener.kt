/*
 * Handles taps on calculator keys by switching on the index fixed at construction: 0 goes back, 1
 * evaluates, 2 clears, 3 flips the sign, 4 takes a percent, 5 adds a decimal point, and 6, 7, 8 or
 * any other index pass +, -, × or ÷ to the activity's onOperator. Each branch reads and rewrites
 * the activity's expression buffer and its startNewInput, afterOperator and lastResult state, then
 * refreshes the display. Evaluation tokenizes the expression, folds × and ÷ in a first pass, then
 * adds and subtracts left to right.
 */
package calculator

import android.view.HapticFeedbackConstants
import android.view.View
import com.dalladex.zoomlens.ui.calculator.CalculatorActivity
import validation.AmountValidator
import java.math.BigDecimal
import java.math.RoundingMode

class CalculatorClickListener(
    val activity: CalculatorActivity,
    val index: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                // Back
                activity.onBackPressedDispatcher.onBackPressed()
            }
            1 -> {
                // Equals
                v!!.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                if (activity.expression.isEmpty()) return
                // Trailing operators are trimmed so "3+" evaluates as "3"; trimming can empty the
                // buffer, which is why emptiness is checked again below.
                while (activity.expression.isNotEmpty() && activity.expression.last()?.let { CalculatorActivity.isOperator(it) } == true) {
                    activity.expression.deleteCharAt(activity.expression.length - 1)
                }
                if (activity.expression.isEmpty()) return
                val expr = activity.expression.toString()
                // Any exception from tokenizing, from an empty stack or from a failed cast ends as
                // null, which is shown as an error.
                val result = try {
                    val tokens = CalculatorActivity.tokenize(expr)
                    if (tokens.isEmpty()) null
                    else run evaluate@{
                        // First pass: resolve multiplication and division
                        val numStack = mutableListOf<Any>()
                        // numStack collects numbers and + or - tokens; each × or ÷ replaces the
                        // number before it with the product or quotient. For 2+3×4 the tokens
                        // [2,+,3,×,4] become [2,+,12].
                        var i = 0
                        while (i < tokens.size) {
                            when (val t = tokens[i]) {
                                "×", "÷" -> {
                                    val a = numStack.removeAt(numStack.size - 1) as BigDecimal
                                    // The right operand must be the next token and a number;
                                    // otherwise evaluation fails.
                                    val b = tokens.getOrNull(i + 1) as? BigDecimal ?: return@evaluate null
                                    val r = if (t == "×") a.multiply(b) else {
                                        if (b.signum() == 0) return@evaluate null
                                        // The quotient keeps 10 decimal places, so 1÷3 gives
                                        // 0.3333333333.
                                        a.divide(b, 10, RoundingMode.HALF_UP)
                                    }
                                    numStack.add(r)
                                    // Skips both the operator and its already used right operand.
                                    i += 2
                                }
                                else -> { numStack.add(t); i++ }
                            }
                        }
                        // Second pass: apply addition and subtraction from left to right
                        var res = BigDecimal.ZERO
                        // Starting with "+" adds the first number to zero; [2,+,12] gives 0+2,
                        // then 2+12 = 14.
                        var op = "+"
                        for (e in numStack) {
                            if (e is BigDecimal) {
                                res = when (op) { "+" -> res.add(e); "-" -> res.subtract(e); else -> return@evaluate null }
                            } else if (e == "+" || e == "-") {
                                op = e as String
                            } else {
                                // Any token that is neither a number nor + or - makes the whole
                                // result null.
                                return@evaluate null
                            }
                        }
                        res
                    }
                } catch (e: Exception) { null }
                if (result != null) {
                    val exprStr = activity.expression.toString()
                    activity.binding.tvExpression.setText("$exprStr =")
                    activity.binding.tvResult.setText(CalculatorActivity.formatNumber(result))
                    activity.lastResult = result
                    // The formatted result becomes the new buffer, so later input builds on it.
                    activity.expression = StringBuilder(CalculatorActivity.formatNumber(result))
                    // Later keys check this flag: the sign key ignores a fresh result, and "."
                    // starts over from "0".
                    activity.startNewInput = true
                    activity.afterOperator = false
                } else {
                    // On failure only the result view changes; the trimmed expression stays in the
                    // buffer.
                    activity.binding.tvResult.setText("错误")
                }
            }
            2 -> {
                // Clear
                v!!.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                activity.expression = StringBuilder()
                activity.lastResult = null
                activity.startNewInput = true
                activity.afterOperator = false
                activity.binding.tvExpression.text = ""
                activity.binding.tvResult.text = "0"
            }
            3 -> {
                // +/-
                v!!.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                // Nothing to negate in an empty buffer or in a result just shown.
                if (activity.expression.isEmpty() || activity.startNewInput) return
                val numStr = activity.currentNumber()
                if (numStr.isNotEmpty()) {
                    // The current number is taken as the tail of the buffer, so it is replaced
                    // from this offset to the end.
                    val start = activity.expression.length - numStr.length
                    // Toggles a leading minus: with "12+5" the buffer becomes "12+-5", and another
                    // tap restores "12+5".
                    val newNum = if (numStr.startsWith("-")) numStr.substring(1) else "-$numStr"
                    activity.expression.replace(start, activity.expression.length, newNum)
                    activity.updateDisplay()
                }
            }
            4 -> {
                // %
                v!!.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                if (activity.expression.isEmpty()) return
                val numStr = activity.currentNumber()
                if (numStr.isEmpty()) return
                val start = activity.expression.length - numStr.length
                val d = try {
                    // A number the validator rejects, or one that will not parse, leaves the
                    // buffer unchanged.
                    if (AmountValidator.isValid(numStr)) BigDecimal(numStr) else null
                } catch (e: NumberFormatException) { null }
                if (d != null) {
                    // Divides by 100 to 10 places, so "50" becomes 0.5 before formatting.
                    val result = d.divide(BigDecimal(100), 10, RoundingMode.HALF_UP)
                    activity.expression.replace(start, activity.expression.length, CalculatorActivity.formatNumber(result))
                    activity.updateDisplay()
                }
            }
            5 -> {
                // .
                v!!.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                if (activity.startNewInput) {
                    activity.expression = StringBuilder("0")
                    activity.startNewInput = false
                }
                val current = activity.currentNumber()
                // Only one point is allowed per number; a second tap does nothing.
                if (!current.contains(".")) {
                    // A point with no digits before it gets a leading zero, so "3+" becomes
                    // "3+0.".
                    if (activity.expression.isEmpty() || activity.afterOperator) {
                        activity.expression.append("0.")
                    } else {
                        activity.expression.append(".")
                    }
                    activity.afterOperator = false
                    activity.updateDisplay()
                }
            }
            6 -> activity.onOperator("+", v!!)
            7 -> activity.onOperator("-", v!!)
            8 -> activity.onOperator("×", v!!)
            else -> activity.onOperator("÷", v!!)
        }
    }
}
