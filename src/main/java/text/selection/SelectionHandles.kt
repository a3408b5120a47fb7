package text.selection

import F1.Y_2
import F1.b0_2
import Q1.i_2
import text.selection.F_2
import text.selection.l_2
import text.selection.m_2
import text.selection.y_2

/**
 * Resolves the value for a given character offset from the text layout.
 */
internal fun Y_2.resolveHandle(
    offset: Int,
): i_2 = handleForOffset(offset)

// At a line boundary the value comes from y(), otherwise from c().
internal fun Y_2.handleForOffset(
    offset: Int,
): i_2 = if (isAtLineBoundary(offset)) y(offset) else c(offset)

/**
 * Create a selection layout for the given selection.
 *
 * @param layoutResult The text layout
 * @param rawStartHandleOffset Start handle offset, without any modifications
 * @param rawEndHandleOffset End handle offset, without any modifications
 * @param rawPreviousHandleOffset Previous handle offset, without any modifications
 * @param previousSelectionRange Previous selection range
 * @param isStartOfSelection whether a new selection starts, so there is no previous selection
 * @param isStartHandle this layout is for the start handle.
 */
internal fun createSelectionHandles(
    layoutResult: Y_2,
    rawStartHandleOffset: Int,
    rawEndHandleOffset: Int,
    rawPreviousHandleOffset: Int,
    previousSelectionRange: Long,
    isStartOfSelection: Boolean,
    isStartHandle: Boolean,
): y_2 =
    F_2(
        isStartHandle,
        1,
        1,
        if (isStartOfSelection) {
            // A new selection has no previous selection.
            null
        } else {
            // The n() and i() values of the packed previous range are each resolved, and the same
            // raw offsets are passed on beside each result.
            val prevStart = layoutResult.handleForOffset(
                b0_2.n(previousSelectionRange),
            )
            val prevEnd = layoutResult.handleForOffset(
                b0_2.i(previousSelectionRange),
            )
            m_2(
                m_2.a_2(
                    prevStart,
                    b0_2.n(previousSelectionRange),
                    1L
                ),
                m_2.a_2(
                    prevEnd,
                    b0_2.i(previousSelectionRange),
                    1L,
                ),
                b0_2.m(
                    previousSelectionRange
                ),
            )
        },
        l_2(1L,
          1,
          rawStartHandleOffset,
          rawEndHandleOffset,
          rawPreviousHandleOffset,
          layoutResult),
    )

// Whether the selection is absent, collapsed, or only spans empty texts.
internal fun isHandleHidden(
    selectionMetrics: m_2?,
    positionInfo: y_2?
): Boolean {
    if (selectionMetrics == null) {
        return true
    }
    if (positionInfo == null) {
        return true
    }
    // When both anchors share d(), the handle is hidden exactly when their c() values also match.
    if (selectionMetrics.e().d() == selectionMetrics.c().d()) {
        return selectionMetrics.e().c() == selectionMetrics.c().c()
    }
    // d() decides which anchor leads; the other one trails.
    val leadingAnchor = if (selectionMetrics.d()) {
        selectionMetrics.e()
    } else {
        selectionMetrics.c()
    }
    // A leading anchor with non-zero c() keeps the handle visible.
    if (leadingAnchor.c() != 0) {
        return false
    }
    val trailingAnchor = if (selectionMetrics.d()) {
        selectionMetrics.c()
    } else {
        selectionMetrics.e()
    }

    // The trailing anchor's c() must equal positionInfo.d().l() for the handle to stay hidden.
    if (positionInfo.d().l() != trailingAnchor.c()) {
        return false
    }

    // Hidden only if every item visited by e() has empty c(); if nothing is visited, the result
    // stays true.
    var isSame = true
    positionInfo.e {
        if (it.c().isNotEmpty()) {
            isSame = false
        }
    }
    return isSame
}

/**
 * Returns whether the [offset] is at a line boundary: true for empty text, false when
 * a neighbouring offset lies on the same line.
 */
internal fun Y_2.isAtLineBoundary(offset: Int): Boolean {
    // Empty text counts as a boundary at every offset, so q is never called on it.
    if (l().j().isEmpty()) {
        return true
    }
    // The offset is a boundary only when neither neighbour has the same q value; offset 0 checks
    // only the next offset, and offset == length checks only the previous one.
    val line = q(offset)
    val atStart = (offset != 0 && line == q(offset - 1))
    val atEnd = (
      offset != l().j().length && line == q(offset + 1))
    return !(atStart || atEnd)
}
