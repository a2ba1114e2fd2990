package com.milalor.tigo.payment.ui.editcard.model;

/**
 * Invoice details entered with a card: the name on the invoice, the NIT (tax number) and the
 * address.
 */
public class AdditionalCardDetails {
    private final String invoiceName;
    private final String nit;
    private final String address;

    public AdditionalCardDetails(String invoiceName, String nit, String address) {
        this.invoiceName = invoiceName;
        this.nit = nit;
        this.address = address;
    }

    public String getInvoiceName() {
        return invoiceName;
    }

    public String getNit() {
        return nit;
    }

    public String getAddress() {
        return address;
    }
}
