/*
 * Copies the card form's current values out of a CardDetailsEditView when constructed and returns
 * them through the CardDetailsProvider getters. No shown method reassigns any field after
 * construction.
 */
package com.milalor.tigo.payment.ui.addCard.model;

import com.milalor.tigo.payment.ui.addCard.CardDetailsEditView;
import com.milalor.tigo.payment.ui.editcard.CardDetailsHost;

public class CardDetailsData implements CardDetailsEditView.CardDetailsProvider {
	private CardDetailsHost.Listener listener;

	private String name;
	private String cardNumber;
	private String cvv;
	private int expirationMonth;
	private int expirationYear;
	private String email;
	private com.c.a.c.a_2 cardType;


	/**
	 * Every value is read from the view once, here. The view's getCVV feeds this class's getCvv.
	 */
	public CardDetailsData(CardDetailsEditView editView, CardDetailsHost.Listener listener) {
		this.name = editView.getName();
		this.cardNumber = editView.getCardNumber();
		this.expirationMonth = editView.getExpirationMonth();
		this.expirationYear = editView.getExpirationYear();
		this.cvv = editView.getCVV();
		this.email = editView.getEmail();
		this.cardType = editView.getCardType();
		if (listener != null) {
			this.listener = listener;
		}
	}

	//region CardDetailsProvider
	@Override
	public String getName() {
		return name;
	}
	@Override
	public String getCardNumber() {
		return cardNumber;
	}
	@Override
	public int getExpirationMonth() {
		return expirationMonth;
	}
	@Override
	public int getExpirationYear() {
		return expirationYear;
	}
	@Override
	public String getCvv() {
		return cvv;
	}
	@Override
	public String getEmail() {
		return email;
	}
	//endregion

	public com.c.a.c.a_2 getCardType() {
		return cardType;
	}
}
