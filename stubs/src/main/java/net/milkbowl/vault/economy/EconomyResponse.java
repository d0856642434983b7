// Stand-in for Vault's EconomyResponse: the amount that a transaction moved.
package net.milkbowl.vault.economy;

public class EconomyResponse {
    public final double amount;

    public EconomyResponse(double amount) {
        this.amount = amount;
    }
}
