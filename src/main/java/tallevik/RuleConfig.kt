package tallevik

/**
 * A country's feature switches; a flag missing from the map falls back to the registry defaults.
 */
data class RuleConfig(val rules: Map<FeatureFlag, Boolean>)
