/*
 * Bundles a boosts carousel model with five callbacks so the carousel can be emitted as a single
 * lazy-list entry. Render reads boosts and totalBoosts from the model and forwards every callback
 * straight to BoostsCarousel. Two of them are renamed on the way: onRemove becomes onRemoveClick
 * and onBoostClick becomes onBoostTap.
 */
package app.specials

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.boost.ui3.BoostsCarousel
import edr.EdrBoostSingleUi
import edr.EdrBoostsCarouselUi
import nz.co.ixletro.clickcollect.main.rewards.model.BoostComponentType

/** Inline Boosts carousel with spacing above and below. */
internal class BoostComponentListItem(
	private val model: EdrBoostsCarouselUi,
	private val onItemClick: (EdrBoostSingleUi) -> Unit,
	private val onBoostClick: (EdrBoostSingleUi, BoostComponentType) -> Unit,
	private val onTextChange: (String) -> Unit,
	private val onToggle: (Boolean) -> Unit,
	private val onRemove: (EdrBoostSingleUi) -> Unit,
) {
	@Composable
	fun LazyItemScope.Render() {
		Spacer(
			modifier = Modifier.height(16.dp),
		)
		// totalCount is taken from model.totalBoosts, not derived from the size of model.boosts.
		BoostsCarousel(
			boosts = model.boosts,
			totalCount = model.totalBoosts,
			onItemClick = onItemClick,
			onRemoveClick = onRemove,
			onBoostTap = onBoostClick,
			onTextChange = onTextChange,
			onToggle = onToggle,
		)
		Spacer(
			modifier = Modifier.height(32.dp),
		)
	}
}
