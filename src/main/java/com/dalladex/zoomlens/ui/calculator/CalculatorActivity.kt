package com.dalladex.zoomlens.ui.calculator

import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.actions.MultiActionClickListener
import calculator.CalculatorClickListener
import com.dalladex.zoomlens.databinding.ActivityCalculatorBinding
import java.math.BigDecimal

/**
 * 计算器: the expression line (binding.tvExpression) shows what is typed, the result line (binding.tvResult) the
 * number being typed or the last result.
 */
class CalculatorActivity : AppCompatActivity() {

    lateinit var binding: ActivityCalculatorBinding

    var expression = StringBuilder()
    var lastResult: BigDecimal? = null
    var startNewInput = true
    var afterOperator = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCalculatorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val digits = listOf(
            binding.btn0, binding.btn1, binding.btn2, binding.btn3, binding.btn4,
            binding.btn5, binding.btn6, binding.btn7, binding.btn8, binding.btn9
        )
        digits.forEachIndexed { digit, button ->
            button.setOnClickListener(MultiActionClickListener(this, digit.toString(), 1, button))
        }
        val keys = listOf<View>(
            binding.btnBack, binding.btnEquals, binding.btnClear, binding.btnSign, binding.btnPercent,
            binding.btnDot, binding.btnPlus, binding.btnMinus, binding.btnMultiply, binding.btnDivide
        )
        keys.forEachIndexed { index, key ->
            key.setOnClickListener(CalculatorClickListener(this, index))
        }
    }

    /** The number at the end of the expression, with its sign; empty after an operator. */
    fun currentNumber(): String {
        var start = expression.length
        while (start > 0 && (expression[start - 1].isDigit() || expression[start - 1] == '.')) {
            start--
        }
        if (start > 0 && expression[start - 1] == '-' && (start == 1 || isOperator(expression[start - 2]))) {
            start--
        }
        return expression.substring(start)
    }

    fun updateDisplay() {
        binding.tvExpression.text = expression.toString()
        val number = currentNumber()
        // Right after an operator the result line keeps the previous number.
        if (number.isNotEmpty()) {
            binding.tvResult.text = number
        }
    }

    fun onOperator(op: String, v: View) {
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        if (expression.isEmpty()) return
        // After a result the expression, which now holds the result, goes on from it.
        startNewInput = false
        if (afterOperator || isOperator(expression.last())) {
            // An operator right after an operator replaces it.
            expression.setCharAt(expression.length - 1, op[0])
        } else {
            expression.append(op)
        }
        afterOperator = true
        updateDisplay()
    }

    companion object {
        fun isOperator(c: Char): Boolean {
            return c == '+' || c == '-' || c == '×' || c == '÷'
        }

        /**
         * Splits an expression into BigDecimal numbers and operator strings. A "-" at the start or
         * right after an operator is the sign of the number that follows.
         */
        fun tokenize(expr: String): List<Any> {
            val tokens = mutableListOf<Any>()
            val number = StringBuilder()
            for (i in expr.indices) {
                val c = expr[i]
                val isSign = c == '-' && (i == 0 || isOperator(expr[i - 1]))
                if (isOperator(c) && !isSign) {
                    if (number.isNotEmpty()) {
                        tokens.add(BigDecimal(number.toString()))
                        number.setLength(0)
                    }
                    tokens.add(c.toString())
                } else {
                    number.append(c)
                }
            }
            if (number.isNotEmpty()) {
                tokens.add(BigDecimal(number.toString()))
            }
            return tokens
        }

        /** Plain notation without trailing zeros: 14.0000000000 gives "14". */
        fun formatNumber(value: BigDecimal): String {
            if (value.signum() == 0) return "0"
            return value.stripTrailingZeros().toPlainString()
        }
    }
}
