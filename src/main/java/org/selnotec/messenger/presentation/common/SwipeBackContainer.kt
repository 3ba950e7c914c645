/*
 * Turns a horizontal drag anywhere over the content into a predictive back gesture on the
 * activity's back dispatcher. Drag start sends a back-started event. Each drag delta adds to an
 * accumulated rightward distance, which is normalized to the screen width, bent by a square-root
 * curve, capped at 0.6 and sent as back progress. Drag stop either commits through onBackPressed
 * or cancels. The started flag and progressX are shared by the three callbacks, so progress is
 * only sent between a start and a stop.
 */
package org.selnotec.messenger.presentation.common

import androidx.activity.BackEventCompat
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalDensity
import kotlinx.coroutines.CoroutineScope
import kotlin.math.sqrt

/**
 * 横方向のドラッグを「draggable」で取得し、Back progress として dispatch する。
 */
@Composable
fun SwipeBackContainer(
    onBack: () -> Unit,
    content: @Composable () -> Unit
) {
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    val density = LocalDensity.current

    // Accumulated drag distance in pixels since the current drag started.
    var progressX by remember { mutableFloatStateOf(0f) }
    // Guards delta and stop handling so they act only after onStart has dispatched a back-started
    // event.
    var started by remember { mutableStateOf(false) }

    BoxWithConstraints(Modifier.fillMaxSize()) {
        val screenWidthPx = with(density) { maxWidth.toPx() }

        // Keyed on width and dispatcher because the lambda captures them, while progressX and
        // started are read through state delegates and stay current without keys.
        val onDelta = remember(screenWidthPx, dispatcher) {
            { delta: Float ->
                if (started) {
                    // 累積距離は0未満にならないようにする
                    progressX = (progressX + delta).coerceAtLeast(0f)

                    // Predictive Back Gesture が期待する progress(0..1)
                    // スワイプ距離を画面幅で正規化し、平方根カーブをかける
                    val raw = (progressX / screenWidthPx).coerceIn(0f, 1f)
                    // For example, a drag of a quarter of the width gives raw 0.25, sqrt 0.5 and
                    // progress 0.3, and even a full-width drag only reaches 0.6.
                    val curved = sqrt(raw) * 0.6f // 最大0.6

                    if (dispatcher != null) {
                        try {
                            dispatcher.dispatchOnBackProgressed(
                                BackEventCompat(
                                    /* touchX = */ progressX,
                                    /* touchY = */ 0f,
                                    /* progress = */ curved.coerceIn(0f, 1f),
                                    /* swipeEdge = */ BackEventCompat.EDGE_LEFT
                                )
                            )
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        }

        val dragState = rememberDraggableState(onDelta)

        // Resets the distance before setting started, so leftover progress from an earlier gesture
        // is never carried into the new one.
        val onStart: suspend CoroutineScope.(Offset) -> Unit = remember(dispatcher) {
            { startPosition ->
                progressX = 0f
                started = true
                try {
                    dispatcher?.dispatchOnBackStarted(
                        BackEventCompat(
                            startPosition.x,
                            startPosition.y,
                            0f,
                            BackEventCompat.EDGE_LEFT
                        )
                    )
                } catch (e: Exception) {
                }
            }
        }

        val onStop: suspend CoroutineScope.(Float) -> Unit = remember(screenWidthPx, dispatcher) {
            { velocity ->
                if (started) {
                    // Uses the same curve as onDelta against 0.25, so a commit by distance needs
                    // raw above about 0.174, roughly 17% of the screen width.
                    val finishedByDistance = sqrt(progressX / screenWidthPx) * 0.6f > 0.25f
                    // velocity は左向きマイナス。右向きの速度が十分大きければ確定遷移に。
                    val finishedByVelocity = velocity > 1500f
                    val commit = finishedByDistance || finishedByVelocity

                    if (commit) {
                        dispatcher?.onBackPressed()
                    } else {
                        try {
                            dispatcher?.dispatchOnBackCancelled()
                        } catch (e: Exception) {
                        }
                    }
                }
                // Reset runs even when started was false, leaving clean state for the next drag.
                started = false
                progressX = 0f
            }
        }

        // The draggable covers the whole area, so a drag from any x starts the gesture, yet every
        // event reports EDGE_LEFT.
        Box(
            Modifier
                .fillMaxSize()
                .draggable(
                    state = dragState,
                    orientation = Orientation.Horizontal,
                    onDragStarted = onStart,
                    onDragStopped = onStop
                )
        ) {
            content()
        }
    }
}
