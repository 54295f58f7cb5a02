package features;

// The type that the feature registry's entries share.
public interface FeatureSpec {}
