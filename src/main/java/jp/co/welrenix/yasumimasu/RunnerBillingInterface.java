package jp.co.welrenix.yasumimasu;

// Library billing needs to implement this
public interface RunnerBillingInterface {
	public Object InitRunnerBilling();
}
